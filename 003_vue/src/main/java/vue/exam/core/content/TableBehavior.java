package vue.exam.core.content;

/**
 * Behavior of table nodes, which hold other nodes; it adds no checks of its own.
 */
class TableBehavior extends AbstractBehavior
{
    TableBehavior()
    {
        super(true, true);
    }
}
