package vue.exam.core.content;

import java.lang.reflect.Array;
import java.util.Collection;

/**
 * A string, array or collection held under the keys must have at least a given length.
 */
class MinimumLengthBehavior extends AbstractBehavior
{
    private final int minimum;

    /**
     * @param minimum lowest length
     * @param keys the keys
     */
    MinimumLengthBehavior(int minimum, ContentKey2... keys)
    {
        super(keys);
        this.minimum = minimum;
    }

    @Override
    public ContentResult[] evaluate(ContentNode node, ContentKey2 key, Object value)
    {
        if (!accepts(key))
            return BaseValidator.EMPTY_RESULTS;
        int length = lengthOf(value);
        if (length >= 0 && length < minimum)
            return error(key + " is shorter than " + minimum);
        return BaseValidator.EMPTY_RESULTS;
    }

    /**
     * @return the length of a string, an array or a collection, or -1 for other values
     */
    static int lengthOf(Object value)
    {
        if (value instanceof CharSequence)
            return ((CharSequence) value).length();
        if (value instanceof Collection)
            return ((Collection) value).size();
        if (value != null && value.getClass().isArray())
            return Array.getLength(value);
        return -1;
    }
}
