package vue.exam.core.content;

/**
 * Behavior of custom nodes; it adds no checks of its own.
 */
class CustomBehavior extends AbstractBehavior
{
}
