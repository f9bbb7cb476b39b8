package vue.exam.core.content;

/**
 * Behavior of grid layout nodes; it adds no checks of its own.
 */
class GridLayoutBehavior extends AbstractBehavior
{
}
