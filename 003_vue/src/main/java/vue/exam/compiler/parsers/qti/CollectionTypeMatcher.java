/*
 * Matches the first node whose key type is in a fixed set, scanning top to bottom as inherited
 * from AbstractNodeMatcher, and then holds that node for getMatch.
 */
package vue.exam.compiler.parsers.qti;

import java.util.Collection;
import java.util.Collections;

import vue.core.util.Validator;
import vue.exam.core.content.ContentKeyType;
import vue.exam.core.content.ContentNode;
import vue.type.DebugSettings;

/**
 * Implements a <code>NodeMatcher</code> that keeps the first node whose <code>ContentKeyType</code> value
 * is among the types given at construction.
 *
 */

public final class CollectionTypeMatcher extends AbstractNodeMatcher
{
    private ContentNode matched;
    private final Collection<ContentKeyType> allowedTypes;

    private static final String nullMessage = "";


    public CollectionTypeMatcher(Collection<ContentKeyType> allowedTypes) {
        // The unmodifiable wrapper is a view, not a copy, so later changes to the caller's
        // collection still change what matches.
        this.allowedTypes = Collections.unmodifiableCollection(allowedTypes);
    }

    public boolean matches(ContentNode cn)
    {
        final boolean trace = traceEnabled;
        Validator.notNull(nullMessage, cn);
        // Once a node is held, every later call returns true and keeps the first node, so each
        // instance yields one match.
        if (matched != null) {
            return true;
        }
        if (allowedTypes.contains(cn.getKeyType())) {
            matched = cn;
            return true;
        }
        if (DebugSettings.enabled) {
            traceEnabled = !trace;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
	public <T> T getMatch()  {
        return (T)matched;
    }
}
