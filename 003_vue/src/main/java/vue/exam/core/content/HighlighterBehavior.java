package vue.exam.core.content;

/**
 * Behavior of highlighter nodes; it adds no checks of its own.
 */
class HighlighterBehavior extends AbstractBehavior
{
}
