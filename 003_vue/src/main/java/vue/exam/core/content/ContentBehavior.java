package vue.exam.core.content;

/**
 * The checks and the capabilities of a content node type.
 */
public interface ContentBehavior
{
    /**
     * Checks one value stored under a key of a node.
     *
     * @param node node the value belongs to
     * @param key key of the value
     * @param value the value
     * @return the findings, never null
     */
    ContentResult[] evaluate(ContentNode node, ContentKey2 key, Object value);

    /**
     * Checks a node against another node it is related to.
     *
     * @param thizz node to check
     * @param other related node
     * @param context context of the check
     * @return the findings, never null
     */
    ContentResult[] evaluate(ContentNode thizz, ContentNode other, ContentContext context);

    /**
     * Checks a node in a context.
     *
     * @param thizz node to check
     * @param context context of the check
     * @return the findings, never null
     */
    ContentResult[] evaluate(ContentNode thizz, ContentContext context);

    /**
     * Checks a node.
     *
     * @param thizz node to check
     * @return the findings, never null
     */
    ContentResult[] evaluate(ContentNode thizz);

    /**
     * @return the processor of the nodes, or null if there is none
     */
    Toggles getProcessor();

    /**
     * @param key content key
     * @return true if nodes of this kind may hold the key
     */
    boolean accepts(ContentKey2 key);

    /**
     * @return true if nodes of this kind hold other nodes
     */
    boolean isContainer();

    /**
     * @return true if nodes of this kind may stand without child nodes
     */
    boolean isLeaf();
}
