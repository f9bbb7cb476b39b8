package vue.exam.core.content;

/**
 * Behavior of divider nodes; it adds no checks of its own.
 */
class DividerBehavior extends AbstractBehavior
{
}
