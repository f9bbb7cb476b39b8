package vue.exam.core.content;

/**
 * Behavior of matrix nodes, which hold other nodes; it adds no checks of its own.
 */
class MatrixBehavior extends AbstractBehavior
{
    MatrixBehavior()
    {
        super(true, true);
    }
}
