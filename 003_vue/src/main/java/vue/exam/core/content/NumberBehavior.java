package vue.exam.core.content;

/**
 * Behavior of number nodes; it adds no checks of its own.
 */
class NumberBehavior extends AbstractBehavior
{
}
