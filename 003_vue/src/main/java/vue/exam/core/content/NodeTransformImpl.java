package vue.exam.core.content;

/**
 * Resolves the sources of a node: the result is a new node of the same type and id that holds
 * the values of the source nodes, in their order, and over them the node's own values.
 */
public class NodeTransformImpl implements NodeTransform
{
    @Override
    public ContentNode transform(ContentNode node)
    {
        ContentNode resolved = new ContentNode(node.getKeyType(), node.getId());
        ContentNode[] sources = (ContentNode[]) node.get(ContentKey2.SOURCES);
        if (sources != null)
        {
            for (ContentNode source : sources)
            {
                copy(source, resolved);
            }
        }
        copy(node, resolved);
        return resolved;
    }

    private static void copy(ContentNode from, ContentNode to)
    {
        for (ContentKey2 key : from.keySet())
        {
            if (key != ContentKey2.SOURCES)
                to.set(key, from.get(key));
        }
    }
}
