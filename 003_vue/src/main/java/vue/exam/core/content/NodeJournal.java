package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

/**
 * The content nodes being tracked, in the order they were added.
 */
public class NodeJournal
{
    private final List<ContentNode> nodes = new ArrayList<ContentNode>();

    /**
     * @param node node to track
     */
    public void add(ContentNode node)
    {
        nodes.add(node);
    }

    /**
     * @param node node to track no longer
     */
    public void remove(ContentNode node)
    {
        nodes.remove(node);
    }
}
