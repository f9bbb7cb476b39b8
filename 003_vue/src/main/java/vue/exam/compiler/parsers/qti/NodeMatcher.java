package vue.exam.compiler.parsers.qti;

import vue.exam.core.content.ContentNode;

/**
 * Components that search for, and match, input nodes.
 */
public interface NodeMatcher {

    /**
     * Predicate determining whether or not this input matches some criterion.
     *
     * @return boolean
     */
    public boolean matches(ContentNode cn) ;

    /**
     * Provides the resource to the caller after a successful match has been made.
     *
     * @return T
     */
    public <T> T getMatch() ;

    public QTIParserContext.TraversalDirection getDirection();
}
