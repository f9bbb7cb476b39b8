package vue.exam.core.content;

/**
 * Behavior of grid nodes; it adds no checks of its own.
 */
class GridBehavior extends AbstractBehavior
{
}
