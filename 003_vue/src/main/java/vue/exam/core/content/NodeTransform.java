package vue.exam.core.content;

/**
 * Turns a content node into another node.
 */
public interface NodeTransform
{
    /**
     * @param node node to transform
     * @return the transformed node
     */
    ContentNode transform(ContentNode node);
}
