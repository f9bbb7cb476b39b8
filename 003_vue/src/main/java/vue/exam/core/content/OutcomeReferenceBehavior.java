package vue.exam.core.content;

/**
 * Behavior of outcome reference nodes; it adds no checks of its own.
 */
class OutcomeReferenceBehavior extends AbstractBehavior
{
}
