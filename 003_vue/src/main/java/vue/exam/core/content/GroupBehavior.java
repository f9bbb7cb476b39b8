package vue.exam.core.content;

/**
 * Behavior of group nodes, which hold other nodes; it adds no checks of its own.
 */
class GroupBehavior extends AbstractBehavior
{
    GroupBehavior()
    {
        super(true, true);
    }
}
