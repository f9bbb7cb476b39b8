package vue.exam.core.script.api;

/**
 * A reporting group of the packaged assessment content, as scripts see it.
 */
public interface ImmutableReportingGroup extends Groupable
{
}
