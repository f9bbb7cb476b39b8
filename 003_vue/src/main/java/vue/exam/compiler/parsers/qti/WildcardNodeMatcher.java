/*
 * Accepts every node, and getMatch ignores the input, building a new ANY-typed ContentNode with a
 * null second argument on each call.
 */
package vue.exam.compiler.parsers.qti;

import vue.exam.core.content.ContentKeyType;
import vue.exam.core.content.ContentNode;

public final class WildcardNodeMatcher extends AbstractNodeMatcher
{
    public WildcardNodeMatcher() {
	}

	public boolean matches(ContentNode cn)  {
        return true;
    }

    @SuppressWarnings("unchecked")
	public <T> T getMatch()  {
        return (T)new ContentNode(ContentKeyType.ANY, null);
    }
}
