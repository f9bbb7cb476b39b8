package vue.exam.core.content;

/**
 * Behavior of item group nodes, which hold other nodes; it adds no checks of its own.
 */
class ItemGroupBehavior extends AbstractBehavior
{
    ItemGroupBehavior()
    {
        super(true, true);
    }
}
