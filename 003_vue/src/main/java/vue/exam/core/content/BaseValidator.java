package vue.exam.core.content;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the validators of a group of content keys.
 */
public abstract class BaseValidator
{
    /** No findings; also the array type handed to {@code toArray}. */
    public static final ContentResult[] EMPTY_RESULTS = new ContentResult[0];

    private final Collection<ContentKey2> keys;

    /**
     * @param keys the keys this validator checks
     */
    protected BaseValidator(ContentKey2... keys)
    {
        this.keys = Collections.unmodifiableList(Arrays.asList(keys));
    }

    /**
     * @return the keys this validator checks
     */
    public Collection<ContentKey2> getKeys()
    {
        return keys;
    }

    /**
     * Checks that a key is one of this validator's keys and that its value is of the key's type.
     *
     * @param node node the value belongs to
     * @param key key of the value
     * @param value the value, may be null
     * @return the findings, never null
     */
    public ContentResult[] validateField(ContentNode node, ContentKey2 key, Object value)
    {
        if (!keys.contains(key))
            return new ContentResult[] { new ContentResult(true, key + " is not one of " + keys) };
        if (value != null && !key.getType().isInstance(value))
            return new ContentResult[] { new ContentResult(true, key + " holds " + value.getClass().getName()
                    + ", not " + key.getType().getName()) };
        return EMPTY_RESULTS;
    }

    /**
     * Validates a node.
     *
     * @param node node to check
     * @param context context of the check
     * @return the findings, never null
     */
    public abstract ContentResult[] validate(ContentNode node, ContentContext context);

    /**
     * Keeps the entries of a map whose key and value are of the given types and reports the others.
     *
     * @param content map to check
     * @param keyType class of the keys
     * @param valueType class of the values
     * @param results list the findings are added to
     * @param field name of the checked field, used in the findings
     * @return a new map with the entries of the right types
     */
    public static Map checkMapEntryTypes(Map content, Class keyType, Class valueType, List<ContentResult> results,
            String field)
    {
        Map checked = new LinkedHashMap();
        for (Object entry : content.entrySet())
        {
            Map.Entry e = (Map.Entry) entry;
            if (!keyType.isInstance(e.getKey()))
                results.add(new ContentResult(true, field + ": key " + e.getKey() + " is not " + keyType.getName()));
            else if (!valueType.isInstance(e.getValue()))
                results.add(new ContentResult(true, field + ": value " + e.getValue() + " is not " + valueType.getName()));
            else
                checked.put(e.getKey(), e.getValue());
        }
        return checked;
    }
}
