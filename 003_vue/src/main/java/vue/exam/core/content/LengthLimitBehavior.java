package vue.exam.core.content;

/**
 * A string, array or collection held under the key may have at most a given length.
 */
class LengthLimitBehavior extends AbstractBehavior
{
    private final int limit;

    /**
     * @param limit highest length
     * @param key the key
     */
    LengthLimitBehavior(int limit, ContentKey2 key)
    {
        super(key);
        this.limit = limit;
    }

    @Override
    public ContentResult[] evaluate(ContentNode node, ContentKey2 key, Object value)
    {
        if (accepts(key) && MinimumLengthBehavior.lengthOf(value) > limit)
            return error(key + " is longer than " + limit);
        return BaseValidator.EMPTY_RESULTS;
    }
}
