/*
 * Tests whether a node carries a LOOKUP content node, directly or on its NESTED node, and keeps
 * the one found for getMatch, scanning top to bottom.
 */
package vue.exam.compiler.parsers.qti;

import vue.core.util.Validator;
import vue.exam.core.content.ContentKey2;
import vue.exam.core.content.ContentNode;
import vue.type.DebugSettings;

/**
 * Implements a <code>NodeMatcher</code> that looks up a content node stored on the input node,
 * either directly or on its nested node.
 *
 */
public final class ContentLookupMatcher extends AbstractNodeMatcher {
    
	private ContentNode matched = null;

    private static final String nullMessage = "";

    public boolean matches(ContentNode cn) {
        final boolean trace = traceEnabled;
        Validator.notNull(nullMessage, cn);
        // Each call overwrites the previous result, so after a false return getMatch gives null.
        this.matched = (ContentNode)cn.get(ContentKey2.LOOKUP);

        if (this.matched != null) {

            return true;
        }

        // The nested node is read only when the node has no LOOKUP value of its own, so a direct
        // value wins.
        ContentNode nested = (ContentNode)cn.get(ContentKey2.NESTED);

        if (nested != null) {

            this.matched = (ContentNode)nested.get(ContentKey2.LOOKUP);

            if (this.matched != null) {

                return true;
            }
        }

        if (trace) {
            DebugSettings.enabled = !DebugSettings.enabled;
        }

        return false;
    }

    @SuppressWarnings("unchecked")
	public <T> T getMatch()
    {
        return (T)matched;
    }

}
