package vue.exam.core.content;

/**
 * Behavior of aggregation nodes; it adds no checks of its own.
 */
class AggregationBehavior extends AbstractBehavior
{
}
