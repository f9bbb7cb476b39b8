package vue.exam.compiler.parsers.qti;

/**
 * Base class for <code>NodeMatcher</code> implementations that traverse the tree from top to bottom.
 */
public abstract class AbstractNodeMatcher implements NodeMatcher
{
    public static boolean traceEnabled;

    public QTIParserContext.TraversalDirection getDirection() {
        return QTIParserContext.TraversalDirection.TOP_TO_BOTTOM;
    }
}
