package vue.exam.core.content;

/**
 * A value held under the key refers to a target: a node other than the node itself, or a
 * non-empty name.
 */
class TargetReferenceBehavior extends AbstractBehavior
{
    /**
     * @param key the key
     */
    TargetReferenceBehavior(ContentKey2 key)
    {
        super(key);
    }

    @Override
    public ContentResult[] evaluate(ContentNode node, ContentKey2 key, Object value)
    {
        if (value == null || !accepts(key))
            return BaseValidator.EMPTY_RESULTS;
        if (value == node)
            return error(key + " refers to its own node");
        if (value instanceof String ? ((String) value).length() == 0 : !(value instanceof ContentNode))
            return error(key + " " + value + " is not a reference");
        return BaseValidator.EMPTY_RESULTS;
    }
}
