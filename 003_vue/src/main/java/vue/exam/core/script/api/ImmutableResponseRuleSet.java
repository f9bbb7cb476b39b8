package vue.exam.core.script.api;

import java.util.List;

/**
 * The response rules of an item, as scripts see them.
 */
public interface ImmutableResponseRuleSet extends Scriptable {

    /** @return every condition of the rule set. */
    List<ImmutableResponseCondition> getConditions();

    /** @return the conditions under which a response is correct. */
    List<ImmutableResponseCondition> getCorrectConditions();

    /** @return the variables as they are before any response. */
    List<ImmutableVariable> getInitialVariables();

}
