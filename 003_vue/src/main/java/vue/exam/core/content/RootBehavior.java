package vue.exam.core.content;

/**
 * Behavior of root nodes, which hold other nodes; it adds no checks of its own.
 */
class RootBehavior extends AbstractBehavior
{
    RootBehavior()
    {
        super(true, true);
    }
}
