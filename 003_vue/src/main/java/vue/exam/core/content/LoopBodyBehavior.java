package vue.exam.core.content;

/**
 * Behavior of loop body nodes; it adds no checks of its own.
 */
class LoopBodyBehavior extends AbstractBehavior
{
}
