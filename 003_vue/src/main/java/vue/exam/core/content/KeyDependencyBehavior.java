package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

/**
 * When the node holds the first key, it must hold the other keys too.
 */
class KeyDependencyBehavior extends AbstractBehavior
{
    /**
     * @param keys the key, then the keys it depends on
     */
    KeyDependencyBehavior(ContentKey2... keys)
    {
        super(keys);
    }

    @Override
    public ContentResult[] evaluate(ContentNode thizz)
    {
        List<ContentResult> results = new ArrayList<ContentResult>();
        List<ContentKey2> keys = keys();
        if (thizz.get(keys.get(0)) != null)
        {
            for (ContentKey2 key : keys.subList(1, keys.size()))
            {
                if (thizz.get(key) == null)
                    results.add(new ContentResult(true, keys.get(0) + " needs " + key));
            }
        }
        return results.toArray(BaseValidator.EMPTY_RESULTS);
    }
}
