package vue.exam.core.content;

/**
 * Behavior of selection nodes; it adds no checks of its own.
 */
class SelectionBehavior extends AbstractBehavior
{
}
