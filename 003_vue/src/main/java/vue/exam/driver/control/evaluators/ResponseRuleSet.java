package vue.exam.driver.control.evaluators;

import java.util.List;

/**
 * The rules that score an item's responses.
 */
public interface ResponseRuleSet {

	/**
	 * @return All conditions of the rule set.
	 */
	List<ResponseCondition> getConditions();

	/**
	 * @return The conditions met by a correct response.
	 */
	List<ResponseCondition> getCorrectConditions();

	/**
	 * @return The variables as set before evaluation.
	 */
	List<Variable> getInitialVariables();
}
