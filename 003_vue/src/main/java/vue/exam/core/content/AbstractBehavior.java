package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Base of the content behaviors: the keys a behavior checks, and whether its nodes are containers
 * or leaves. Without overrides a behavior finds nothing and has no processor.
 */
abstract class AbstractBehavior implements ContentBehavior
{
    private final List<ContentKey2> keys;
    private final boolean container;
    private final boolean leaf;

    /**
     * A behavior for leaves that checks the given keys.
     *
     * @param keys the keys this behavior checks
     */
    AbstractBehavior(ContentKey2... keys)
    {
        this(false, true, keys);
    }

    /**
     * @param container true if the nodes hold other nodes
     * @param leaf true if the nodes may stand without child nodes
     * @param keys the keys this behavior checks
     */
    AbstractBehavior(boolean container, boolean leaf, ContentKey2... keys)
    {
        this.container = container;
        this.leaf = leaf;
        this.keys = Collections.unmodifiableList(Arrays.asList(keys));
    }

    /**
     * @return the keys this behavior checks
     */
    List<ContentKey2> keys()
    {
        return keys;
    }

    /**
     * @param message text of the finding
     * @return an array holding one error
     */
    static ContentResult[] error(String message)
    {
        return new ContentResult[] { new ContentResult(true, message) };
    }

    @Override
    public ContentResult[] evaluate(ContentNode node, ContentKey2 key, Object value)
    {
        return BaseValidator.EMPTY_RESULTS;
    }

    @Override
    public ContentResult[] evaluate(ContentNode thizz, ContentNode other, ContentContext context)
    {
        return BaseValidator.EMPTY_RESULTS;
    }

    @Override
    public ContentResult[] evaluate(ContentNode thizz, ContentContext context)
    {
        return evaluate(thizz);
    }

    /**
     * Checks each value of the node with {@link #evaluate(ContentNode, ContentKey2, Object)}.
     */
    @Override
    public ContentResult[] evaluate(ContentNode thizz)
    {
        List<ContentResult> results = new ArrayList<ContentResult>();
        for (ContentKey2 key : thizz.keySet())
        {
            results.addAll(Arrays.asList(evaluate(thizz, key, thizz.get(key))));
        }
        return results.toArray(BaseValidator.EMPTY_RESULTS);
    }

    @Override
    public Toggles getProcessor()
    {
        return null;
    }

    @Override
    public boolean accepts(ContentKey2 key)
    {
        return keys.contains(key);
    }

    @Override
    public boolean isContainer()
    {
        return container;
    }

    @Override
    public boolean isLeaf()
    {
        return leaf;
    }
}
