package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

/**
 * The node may hold at most one of the keys.
 */
class ExclusiveKeysBehavior extends AbstractBehavior
{
    /**
     * @param keys the keys that exclude each other
     */
    ExclusiveKeysBehavior(ContentKey2... keys)
    {
        super(keys);
    }

    @Override
    public ContentResult[] evaluate(ContentNode thizz)
    {
        List<ContentKey2> held = new ArrayList<ContentKey2>();
        for (ContentKey2 key : keys())
        {
            if (thizz.get(key) != null)
                held.add(key);
        }
        if (held.size() > 1)
            return error(held + " exclude each other");
        return BaseValidator.EMPTY_RESULTS;
    }
}
