/*
 * Gives a new ContentLookupMatcher on each call, since matchers hold match state.
 */
package vue.exam.compiler.parsers.qti;

/**
 * Creates <code>ContentLookupMatcher</code> instances.
 */

public final class ContentLookupMatcherFactory implements MatcherFactory {
	public NodeMatcher create() {
		return new ContentLookupMatcher();
	}
}
