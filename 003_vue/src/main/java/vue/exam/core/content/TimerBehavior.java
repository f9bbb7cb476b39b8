package vue.exam.core.content;

/**
 * Behavior of timer nodes; it adds no checks of its own.
 */
class TimerBehavior extends AbstractBehavior
{
}
