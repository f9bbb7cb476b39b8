package vue.exam.core.content;

/**
 * Behavior of hyperlink nodes; it adds no checks of its own.
 */
class HyperlinkBehavior extends AbstractBehavior
{
}
