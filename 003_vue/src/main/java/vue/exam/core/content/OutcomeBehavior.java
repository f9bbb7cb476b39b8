package vue.exam.core.content;

/**
 * Behavior of outcome nodes; it adds no checks of its own.
 */
class OutcomeBehavior extends AbstractBehavior
{
}
