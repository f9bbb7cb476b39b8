package vue.exam.core.script.api;

import java.util.Set;

/**
 * The <code>ImmutableVariable</code> provides access to the value of a given variable.
 */

public interface ImmutableVariable extends Scriptable {

    /**
     * Retrieves the identifier for this variable.
     *
     * @return The identifier.
     */
    String getName();

    /**
     * Given the variable name, retrieves a sub variable from this ImmutableVariable.
     *
     * @return The ImmutableVariable representing a Sub variable of this ImmutableVariable or null if it doesn't have
     * sub variables or if there isn't a sub variable with the provided name.
     */
    ImmutableVariable getSubVariable(String subName);

    /**
     * Retrieves all sub variables for this ImmutableVariable.
     *
     * @return The ImmutableVariable sub-variables.  The set is empty if there are no sub variables.
     */
    Set<ImmutableVariable> getSubVariables();

    /**
     * Retrieves the title of this variable.
     *
     * @return The title.
     */
    String getTitle();

    /**
     * Retrieves the type of this variable.
     *
     * @return The type for this variable.
     */
    String getType();

    /**
     * Retrieves the value of this variable as a string.
     *
     * @return The value.
     */
    String valueAsString();

}
