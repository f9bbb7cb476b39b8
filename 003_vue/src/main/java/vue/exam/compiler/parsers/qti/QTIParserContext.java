package vue.exam.compiler.parsers.qti;

/**
 * State of the QTI parser as it walks the content tree.
 */
public class QTIParserContext
{
    /**
     * The order in which the parser walks the content tree.
     */
    public enum TraversalDirection
    {
        TOP_TO_BOTTOM, BOTTOM_TO_TOP
    }
}
