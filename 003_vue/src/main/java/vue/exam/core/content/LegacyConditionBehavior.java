package vue.exam.core.content;

/**
 * Behavior of legacy condition nodes; it adds no checks of its own.
 */
class LegacyConditionBehavior extends AbstractBehavior
{
}
