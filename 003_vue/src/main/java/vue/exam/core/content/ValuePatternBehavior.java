package vue.exam.core.content;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * A value held under the key is a pattern: a string that is a valid regular expression.
 */
class ValuePatternBehavior extends AbstractBehavior
{
    /**
     * @param key the key
     */
    ValuePatternBehavior(ContentKey2 key)
    {
        super(key);
    }

    @Override
    public ContentResult[] evaluate(ContentNode node, ContentKey2 key, Object value)
    {
        if (value == null || !accepts(key))
            return BaseValidator.EMPTY_RESULTS;
        if (!(value instanceof String))
            return error(key + " " + value + " is not a pattern");
        try
        {
            Pattern.compile((String) value);
            return BaseValidator.EMPTY_RESULTS;
        }
        catch (PatternSyntaxException e)
        {
            return error(key + " " + e.getMessage());
        }
    }
}
