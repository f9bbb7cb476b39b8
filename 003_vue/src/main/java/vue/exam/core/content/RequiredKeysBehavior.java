/*
 * Reports a required key that has no value, both when a single value is checked and when the whole
 * node is checked key by key.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

/**
 * The node must hold a value under each of the keys.
 */
class RequiredKeysBehavior extends AbstractBehavior
{
    /**
     * @param keys the required keys
     */
    RequiredKeysBehavior(ContentKey2... keys)
    {
        super(keys);
    }

    @Override
    public ContentResult[] evaluate(ContentNode node, ContentKey2 key, Object value)
    {
        // Only null fails; an empty string or zero passes this check.
        if (value == null && accepts(key))
            return error(key + " is required");
        return BaseValidator.EMPTY_RESULTS;
    }

    @Override
    public ContentResult[] evaluate(ContentNode thizz)
    {
        List<ContentResult> results = new ArrayList<ContentResult>();
        for (ContentKey2 key : keys())
        {
            // Gives one result per missing key, so two missing keys give two results, and none
            // missing gives an empty array.
            if (thizz.get(key) == null)
                results.add(new ContentResult(true, key + " is required"));
        }
        return results.toArray(BaseValidator.EMPTY_RESULTS);
    }
}
