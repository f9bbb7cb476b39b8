package vue.exam.core.content;

/**
 * Behavior of drawing nodes; it adds no checks of its own.
 */
class DrawingBehavior extends AbstractBehavior
{
}
