package vue.exam.core.content;

/**
 * A value held under the key must not be an empty string.
 */
class ValueCheckBehavior extends AbstractBehavior
{
    /**
     * @param key the key
     */
    ValueCheckBehavior(ContentKey2 key)
    {
        super(key);
    }

    @Override
    public ContentResult[] evaluate(ContentNode node, ContentKey2 key, Object value)
    {
        if (accepts(key) && value instanceof String && ((String) value).trim().length() == 0)
            return error(key + " is empty");
        return BaseValidator.EMPTY_RESULTS;
    }
}
