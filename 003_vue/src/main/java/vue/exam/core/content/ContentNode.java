package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A node of exam content: a node type and values stored under content keys. A node or an array
 * of nodes stored under a key become children of this node.
 */
public class ContentNode
{
    private final ContentKeyType type;
    private final Object id;
    private final Map<ContentKey2, Object> values = new LinkedHashMap<ContentKey2, Object>();
    private ContentNode parent;
    private ContentKey2 key;
    private final NodeDescriptor descriptor = new NodeDescriptor();

    /**
     * Creates a node without values.
     *
     * @param type type of the node
     * @param id identifier of the node, may be null
     */
    public ContentNode(ContentKeyType type, Object id)
    {
        this.type = type;
        this.id = id;
    }

    /**
     * @param key content key
     * @return the value stored under the key, or null
     */
    public Object get(ContentKey2 key)
    {
        return values.get(key);
    }

    /**
     * Stores a value under a key; null removes the key. A node, or the nodes of an array, become
     * children of this node under that key.
     *
     * @param key content key
     * @param value value to store
     */
    public void set(ContentKey2 key, Object value)
    {
        if (value == null)
        {
            values.remove(key);
            return;
        }
        values.put(key, value);
        if (value instanceof ContentNode)
        {
            adopt(key, (ContentNode) value);
        }
        else if (value instanceof ContentNode[])
        {
            for (ContentNode child : (ContentNode[]) value)
            {
                adopt(key, child);
            }
        }
    }

    private void adopt(ContentKey2 key, ContentNode child)
    {
        if (child != null)
        {
            child.parent = this;
            child.key = key;
        }
    }

    /**
     * @return the keys this node holds values for, in the order they were first set
     */
    Set<ContentKey2> keySet()
    {
        return values.keySet();
    }

    /**
     * @return the type of this node
     */
    public ContentKeyType getKeyType()
    {
        return type;
    }

    /**
     * @return the identifier of this node, may be null
     */
    public Object getId()
    {
        return id;
    }

    /**
     * @return the value of {@link ContentKey2#NAME}, or null
     */
    public String getName()
    {
        return (String) get(ContentKey2.NAME);
    }

    /**
     * @return the node this node is stored in, or null
     */
    public ContentNode getParent()
    {
        return parent;
    }

    /**
     * @return the key this node is stored under in its parent, or null
     */
    public ContentKey2 getKey()
    {
        return key;
    }

    /**
     * @return the descriptor of this node
     */
    public NodeDescriptor getDescriptor()
    {
        return descriptor;
    }

    /**
     * @return an iterator over the child nodes, in the order of their keys
     */
    public Iterator childIterator()
    {
        List<ContentNode> children = new ArrayList<ContentNode>();
        for (Object value : values.values())
        {
            if (value instanceof ContentNode)
            {
                children.add((ContentNode) value);
            }
            else if (value instanceof ContentNode[])
            {
                for (ContentNode child : (ContentNode[]) value)
                {
                    if (child != null)
                    {
                        children.add(child);
                    }
                }
            }
        }
        return children.iterator();
    }
}
