package vue.exam.core.script.api;

/**
 * A learning objective of an item, as scripts see it.
 */
public interface ImmutableObjective
    extends Scriptable
{

    public abstract String getIdentity();

    public abstract String getText();
}
