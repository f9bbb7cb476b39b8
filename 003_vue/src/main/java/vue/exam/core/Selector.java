package vue.exam.core;

/**
 * A filter for selecting subsets of elements.
 *
 */
public interface Selector<T> {

    /**
     * Tests an element, with the help of a traversal filter.
     *
     * @param element the element to be tested.
     * @param helper the traversal filter.
     */
    public boolean matchesWith(T element, TraversalFilter<T> helper);
}
