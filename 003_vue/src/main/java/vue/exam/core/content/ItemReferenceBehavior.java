package vue.exam.core.content;

/**
 * Behavior of item reference nodes; it adds no checks of its own.
 */
class ItemReferenceBehavior extends AbstractBehavior
{
}
