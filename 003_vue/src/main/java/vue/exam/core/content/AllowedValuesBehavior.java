package vue.exam.core.content;

import java.util.Arrays;

/**
 * A value held under the key must be one of the allowed constants, or the name of one.
 */
class AllowedValuesBehavior extends AbstractBehavior
{
    private final Enum[] values;

    /**
     * @param key the key
     * @param values the allowed values
     */
    AllowedValuesBehavior(ContentKey2 key, Enum... values)
    {
        super(key);
        this.values = values.clone();
    }

    @Override
    public ContentResult[] evaluate(ContentNode node, ContentKey2 key, Object value)
    {
        if (value == null || !accepts(key))
            return BaseValidator.EMPTY_RESULTS;
        for (Enum allowed : values)
        {
            if (allowed == value || allowed.name().equals(value))
                return BaseValidator.EMPTY_RESULTS;
        }
        return error(key + " " + value + " is not one of " + Arrays.toString(values));
    }
}
