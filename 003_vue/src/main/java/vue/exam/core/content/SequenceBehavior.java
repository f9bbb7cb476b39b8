package vue.exam.core.content;

/**
 * Behavior of sequence nodes, which hold other nodes; it adds no checks of its own.
 */
class SequenceBehavior extends AbstractBehavior
{
    SequenceBehavior()
    {
        super(true, true);
    }
}
