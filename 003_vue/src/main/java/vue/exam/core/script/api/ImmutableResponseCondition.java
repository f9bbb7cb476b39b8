package vue.exam.core.script.api;

/**
 * A condition of a response rule set, as scripts see it.
 */
public interface ImmutableResponseCondition extends Scriptable {
}
