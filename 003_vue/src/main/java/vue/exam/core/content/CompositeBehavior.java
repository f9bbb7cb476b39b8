package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A behavior made of parts: it reports the findings of all parts and accepts the keys any part
 * accepts.
 */
class CompositeBehavior implements ContentBehavior
{
    private final ContentBehavior[] parts;
    private final boolean container;
    private final boolean leaf;

    /**
     * @param part the one part
     */
    CompositeBehavior(ContentBehavior part)
    {
        this(new ContentBehavior[] { part });
    }

    /**
     * A composite that is a container if any part is one, and a leaf if all parts are.
     *
     * @param parts the parts
     */
    CompositeBehavior(ContentBehavior[] parts)
    {
        this(anyContainer(parts), allLeaves(parts), parts);
    }

    /**
     * @param container true if the nodes hold other nodes
     * @param leaf true if the nodes may stand without child nodes
     * @param parts the parts
     */
    CompositeBehavior(boolean container, boolean leaf, ContentBehavior[] parts)
    {
        this.container = container;
        this.leaf = leaf;
        this.parts = parts.clone();
    }

    private static boolean anyContainer(ContentBehavior[] parts)
    {
        for (ContentBehavior part : parts)
        {
            if (part.isContainer())
                return true;
        }
        return false;
    }

    private static boolean allLeaves(ContentBehavior[] parts)
    {
        for (ContentBehavior part : parts)
        {
            if (!part.isLeaf())
                return false;
        }
        return true;
    }

    @Override
    public ContentResult[] evaluate(ContentNode node, ContentKey2 key, Object value)
    {
        List<ContentResult> results = new ArrayList<ContentResult>();
        for (ContentBehavior part : parts)
        {
            results.addAll(Arrays.asList(part.evaluate(node, key, value)));
        }
        return results.toArray(BaseValidator.EMPTY_RESULTS);
    }

    @Override
    public ContentResult[] evaluate(ContentNode thizz, ContentNode other, ContentContext context)
    {
        List<ContentResult> results = new ArrayList<ContentResult>();
        for (ContentBehavior part : parts)
        {
            results.addAll(Arrays.asList(part.evaluate(thizz, other, context)));
        }
        return results.toArray(BaseValidator.EMPTY_RESULTS);
    }

    @Override
    public ContentResult[] evaluate(ContentNode thizz, ContentContext context)
    {
        List<ContentResult> results = new ArrayList<ContentResult>();
        for (ContentBehavior part : parts)
        {
            results.addAll(Arrays.asList(part.evaluate(thizz, context)));
        }
        return results.toArray(BaseValidator.EMPTY_RESULTS);
    }

    @Override
    public ContentResult[] evaluate(ContentNode thizz)
    {
        List<ContentResult> results = new ArrayList<ContentResult>();
        for (ContentBehavior part : parts)
        {
            results.addAll(Arrays.asList(part.evaluate(thizz)));
        }
        return results.toArray(BaseValidator.EMPTY_RESULTS);
    }

    /**
     * @return the processor of the first part that has one, or null
     */
    @Override
    public Toggles getProcessor()
    {
        for (ContentBehavior part : parts)
        {
            Toggles processor = part.getProcessor();
            if (processor != null)
                return processor;
        }
        return null;
    }

    @Override
    public boolean accepts(ContentKey2 key)
    {
        for (ContentBehavior part : parts)
        {
            if (part.accepts(key))
                return true;
        }
        return false;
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
