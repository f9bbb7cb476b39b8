package vue.exam.core.content;

/**
 * Behavior of page nodes; it adds no checks of its own.
 */
class PageBehavior extends AbstractBehavior
{
}
