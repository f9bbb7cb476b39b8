package vue.exam.core.content;

/**
 * The node may hold values under the keys.
 */
class OptionalKeysBehavior extends AbstractBehavior
{
    /**
     * @param keys the optional keys
     */
    OptionalKeysBehavior(ContentKey2... keys)
    {
        super(keys);
    }
}
