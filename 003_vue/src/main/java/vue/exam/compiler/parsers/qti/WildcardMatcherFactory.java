/*
 * Gives a new WildcardNodeMatcher on each call.
 */
package vue.exam.compiler.parsers.qti;

final class WildcardMatcherFactory implements MatcherFactory {
	public NodeMatcher create() {
		return new WildcardNodeMatcher();
	}
}
