package vue.exam.core.content;

/**
 * Behavior of insertion nodes; it adds no checks of its own.
 */
class InsertionBehavior extends AbstractBehavior
{
}
