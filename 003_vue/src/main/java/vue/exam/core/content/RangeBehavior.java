package vue.exam.core.content;

/**
 * A number held under the key must lie within a range, bounds included.
 */
class RangeBehavior extends AbstractBehavior
{
    private final double min;
    private final double max;

    /**
     * @param key the key
     * @param min lowest value
     * @param max highest value
     */
    RangeBehavior(ContentKey2 key, int min, int max)
    {
        this(key, (double) min, (double) max);
    }

    /**
     * @param key the key
     * @param min lowest value
     * @param max highest value
     */
    RangeBehavior(ContentKey2 key, double min, double max)
    {
        super(key);
        this.min = min;
        this.max = max;
    }

    @Override
    public ContentResult[] evaluate(ContentNode node, ContentKey2 key, Object value)
    {
        if (value == null || !accepts(key))
            return BaseValidator.EMPTY_RESULTS;
        if (!(value instanceof Number))
            return error(key + " " + value + " is not a number");
        double number = ((Number) value).doubleValue();
        if (number < min || number > max)
            return error(key + " " + value + " is outside " + min + " .. " + max);
        return BaseValidator.EMPTY_RESULTS;
    }
}
