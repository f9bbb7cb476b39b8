package vue.exam.core.content;

/**
 * Behavior of toolbar nodes, which hold other nodes; it adds no checks of its own.
 */
class ToolbarBehavior extends AbstractBehavior
{
    ToolbarBehavior()
    {
        super(true, true);
    }
}
