package vue.exam.driver.control.evaluators;

import java.util.Set;

/**
 * A named value that evaluators compute and scripts read.
 */
public interface Variable {

	String getName();

	String getTitle();

	/**
	 * @return The value as text.
	 */
	String valueAsString();

	/**
	 * @param name Name of a sub-variable.
	 * @return The sub-variable, or null.
	 */
	Variable getSubVariable(String name);

	Set<Variable> getSubVariables();

	/**
	 * @return The type of the value.
	 */
	Class<?> getType();
}
