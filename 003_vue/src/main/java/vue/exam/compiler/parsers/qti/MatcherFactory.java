package vue.exam.compiler.parsers.qti;

/**
 * Abstracting the instantiation of NodeMatcher implementations.
 */

public interface MatcherFactory {

    public NodeMatcher create() ;
}
