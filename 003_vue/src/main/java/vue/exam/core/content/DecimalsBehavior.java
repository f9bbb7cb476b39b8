package vue.exam.core.content;

/**
 * A value held under the key is a count of decimals: a whole number that is not negative.
 */
class DecimalsBehavior extends AbstractBehavior
{
    /**
     * @param key the key
     */
    DecimalsBehavior(ContentKey2 key)
    {
        super(key);
    }

    @Override
    public ContentResult[] evaluate(ContentNode node, ContentKey2 key, Object value)
    {
        if (value == null || !accepts(key))
            return BaseValidator.EMPTY_RESULTS;
        if (!(value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte)
                || ((Number) value).longValue() < 0)
            return error(key + " " + value + " is not a count of decimals");
        return BaseValidator.EMPTY_RESULTS;
    }
}
