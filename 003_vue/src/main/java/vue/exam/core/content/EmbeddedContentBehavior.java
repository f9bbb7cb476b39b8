package vue.exam.core.content;

/**
 * Behavior of embedded content nodes; it adds no checks of its own.
 */
class EmbeddedContentBehavior extends AbstractBehavior
{
}
