package vue.exam.core.script.api;

/**
 * Marks the types that scripts are given: read-only views of the exam state.
 */
public interface Scriptable
{
}
