/*
 * Flags each key a node holds that its key type does not accept, one result per such key.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

/**
 * The standard check: the node holds only keys its node type accepts.
 */
class StandardBehavior extends AbstractBehavior
{
    @Override
    public ContentResult[] evaluate(ContentNode thizz)
    {
        List<ContentResult> results = new ArrayList<ContentResult>();
        ContentKeyType type = thizz.getKeyType();
        // A node with no key type is not checked and yields an empty array.
        if (type != null)
        {
            for (ContentKey2 key : thizz.keySet())
            {
                if (!type.accepts(key))
                    results.add(new ContentResult(true, key + " is not a key of " + type));
            }
        }
        return results.toArray(BaseValidator.EMPTY_RESULTS);
    }
}
