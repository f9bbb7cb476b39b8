package vue.exam.core.content;

/**
 * Behavior of canvas nodes; it adds no checks of its own.
 */
class CanvasBehavior extends AbstractBehavior
{
}
