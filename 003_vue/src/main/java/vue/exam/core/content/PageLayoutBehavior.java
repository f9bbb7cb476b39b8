package vue.exam.core.content;

/**
 * Behavior of page layout nodes; it adds no checks of its own.
 */
class PageLayoutBehavior extends AbstractBehavior
{
}
