/*
 * Read-only script view of a ContentNode tree. Moving down or up the tree creates new
 * ImmutableNode objects on demand, so two calls for the same node return distinct objects that
 * share one ContentNode. The constructor rejects null, which is why getParent checks for a missing
 * parent before wrapping.
 */
package vue.exam.core.script.api;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import vue.exam.core.content.ContentNode;

public final class ImmutableNode
    implements Scriptable
{

    private static final String nullProxyMessage;
    private final ContentNode proxy;

    public ImmutableNode(ContentNode proxy)
    {
        if(proxy == null)
        {
            throw new IllegalArgumentException(nullProxyMessage);
        } else
        {
            this.proxy = proxy;
            return;
        }
    }

    /**
     * Walks the child iterator in order and wraps each child. The list is returned as an
     * unmodifiable view, so scripts cannot add or remove entries. If earlyExit is set, the list
     * built so far is returned without that wrapping. An iterator element that is not a
     * ContentNode raises ClassCastException at the cast.
     */
    public List getChildren()
    {
        boolean flag = ResponseOperatorType.earlyExit;
        List list = new LinkedList();
        Iterator iterator = proxy.childIterator();
        while(iterator.hasNext())
        {
            if(flag)
                return list;
            list.add(new ImmutableNode((ContentNode)iterator.next()));
            if(flag)
                break;
        }
        return Collections.unmodifiableList(list);
    }

    public String getName()
    {
        return proxy.getName();
    }

    public ImmutableNode getParent()
    {
        // A node with no parent gives null here, which avoids the IllegalArgumentException the
        // constructor would throw for null.
        ContentNode contentnode = proxy.getParent();
        if(null == contentnode)
            return null;
        else
            return new ImmutableNode(contentnode);
    }

    static 
    {
        // Each character is XOR-ed with a key that cycles every five positions
        char chars[] = "".toCharArray();
        int length = chars.length;
        int i = 0;
        while(i < length)
        {
            int key;
            switch(i % 5)
            {
            default:
                key = 118;
                break;

            case 0:
                key = 105;
                break;

            case 1:
                key = 47;
                break;

            case 2:
                key = 55;
                break;

            case 3:
                key = 116;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        nullProxyMessage = (new String(chars)).intern();
    }
}
