package vue.exam.core.content;

/**
 * Values held under the keys are sizes: numbers that are not negative.
 */
class SizeBehavior extends AbstractBehavior
{
    /**
     * @param keys the size keys
     */
    SizeBehavior(ContentKey2... keys)
    {
        super(keys);
    }

    @Override
    public ContentResult[] evaluate(ContentNode node, ContentKey2 key, Object value)
    {
        if (value == null || !accepts(key))
            return BaseValidator.EMPTY_RESULTS;
        if (!(value instanceof Number) || ((Number) value).doubleValue() < 0)
            return error(key + " " + value + " is not a size");
        return BaseValidator.EMPTY_RESULTS;
    }
}
