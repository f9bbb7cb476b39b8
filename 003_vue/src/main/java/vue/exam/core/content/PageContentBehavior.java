package vue.exam.core.content;

/**
 * Behavior of page content nodes; it adds no checks of its own.
 */
class PageContentBehavior extends AbstractBehavior
{
}
