package vue.exam.core.content;

/**
 * Behavior of conditional nodes; it adds no checks of its own.
 */
class ConditionalBehavior extends AbstractBehavior
{
}
