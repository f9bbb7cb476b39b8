package vue.exam.core.content;

/**
 * Behavior of loop nodes; it adds no checks of its own.
 */
class LoopBehavior extends AbstractBehavior
{
}
