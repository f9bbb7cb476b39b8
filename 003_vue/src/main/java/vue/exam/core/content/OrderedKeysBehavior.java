package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

/**
 * Numbers held under the keys must not decrease from one key to the next.
 */
class OrderedKeysBehavior extends AbstractBehavior
{
    /**
     * @param keys the keys, lowest first
     */
    OrderedKeysBehavior(ContentKey2... keys)
    {
        super(keys);
    }

    @Override
    public ContentResult[] evaluate(ContentNode thizz)
    {
        List<ContentResult> results = new ArrayList<ContentResult>();
        List<ContentKey2> keys = keys();
        for (int i = 1; i < keys.size(); i++)
        {
            Object lower = thizz.get(keys.get(i - 1));
            Object upper = thizz.get(keys.get(i));
            if (lower instanceof Number && upper instanceof Number
                    && ((Number) lower).doubleValue() > ((Number) upper).doubleValue())
                results.add(new ContentResult(true, keys.get(i - 1) + " " + lower + " is greater than "
                        + keys.get(i) + " " + upper));
        }
        return results.toArray(BaseValidator.EMPTY_RESULTS);
    }
}
