package vue.exam.core.content;

/**
 * What is known about a content node beyond its values: whether its state is tracked while the
 * content tree is traversed. No content names a tracked node yet, so a node is untracked until
 * whoever builds the content marks it.
 */
public class NodeDescriptor
{
    private boolean tracked;

    /**
     * @return true if the node's state is tracked
     */
    public boolean isTracked()
    {
        return tracked;
    }

    /**
     * @param tracked true to track the node's state
     */
    public void setTracked(boolean tracked)
    {
        this.tracked = tracked;
    }
}
