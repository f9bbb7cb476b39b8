package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

/**
 * The other keys depend on the first: when the node holds one of them, it must hold the first key.
 */
class DependentKeysBehavior extends AbstractBehavior
{
    /**
     * @param keys the key, then the keys that depend on it
     */
    DependentKeysBehavior(ContentKey2... keys)
    {
        super(keys);
    }

    @Override
    public ContentResult[] evaluate(ContentNode thizz)
    {
        List<ContentResult> results = new ArrayList<ContentResult>();
        List<ContentKey2> keys = keys();
        if (thizz.get(keys.get(0)) == null)
        {
            for (ContentKey2 key : keys.subList(1, keys.size()))
            {
                if (thizz.get(key) != null)
                    results.add(new ContentResult(true, key + " needs " + keys.get(0)));
            }
        }
        return results.toArray(BaseValidator.EMPTY_RESULTS);
    }
}
