package vue.exam.core.content;

/**
 * Behavior of chart nodes; it adds no checks of its own.
 */
class ChartBehavior extends AbstractBehavior
{
}
