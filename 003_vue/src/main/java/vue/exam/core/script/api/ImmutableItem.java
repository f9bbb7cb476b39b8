/*
 * Read-only script contract for one administered item: its ability estimates and SEMs, responses,
 * variables, objectives, metadata and status flags. In ImmutableItemImpl, the name-keyed lookups
 * getResponse, getVariable, getVariableTitle and getVariableValue return null when nothing
 * matches.
 */
package vue.exam.core.script.api;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public interface ImmutableItem
    extends Scriptable
{

    public abstract Double getEntryAbilityEstimate();

    public abstract Double getEntrySEM();

    public abstract Double getExitAbilityEstimate();

    public abstract Double getExitSEM();

    public abstract String getFirstResponseValue();

    public abstract ImmutableIRTStatistics getIRTStatistics();

    public abstract UUID getMasterGUID();

    /**
     * The Map is raw; its keys and values are whatever MetadataStore returns.
     */
    public abstract Map getMetadata();

    public abstract String getName();

    public abstract List<ImmutableObjective> getObjectives();

    public abstract ImmutableSection getParent();

    public abstract ImmutableResponse getResponse(String s);

    public abstract ImmutableResponse[] getResponses();

    public abstract ImmutableResponseRuleSet getResponseRuleSet();

    public abstract UUID getRevisionGUID();

    public abstract ImmutableVariable getVariable(String s);

    public abstract Set<String> getVariableNames();

    public abstract String getVariableTitle(String s);

    public abstract String getVariableValue(String s);

    public abstract Set<ImmutableVariable> getVariables();

    public abstract boolean isAnswered();

    public abstract boolean isComplete();

    public abstract boolean isCorrect();

    public abstract boolean isPresented();

    public abstract boolean isScored();

    public abstract boolean isSkipped();
}
