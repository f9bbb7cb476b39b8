package vue.exam.core;

/**
 * <code>TraversalFilter</code> objects define contextual logic influencing the behavior of algorithms operating over hierarchical collections.
 *
 */
public interface TraversalFilter<T>
{
    /**
     * @param element the node to be evaluated.
     */
    public boolean accept(T element) ;

    /**
     * @param element the node to be evaluated.
     */
    public boolean reject(T element) ;
}
