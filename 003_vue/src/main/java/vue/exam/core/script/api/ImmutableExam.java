/*
 * Read-only script contract for exam identity and client details. ImmutableExamImpl fills it from
 * a ProviderContext.
 */
package vue.exam.core.script.api;

public interface ImmutableExam
    extends Scriptable
{

    public abstract String getClientName();

    public abstract String getClientScoreReportNumber();

    public abstract String getName();

    public abstract String getRegistrationID();

    public abstract String getSeriesCode();

    public abstract String getTitle();

    public abstract String getVersion();
}
