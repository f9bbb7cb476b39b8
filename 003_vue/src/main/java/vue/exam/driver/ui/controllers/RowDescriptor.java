package vue.exam.driver.ui.controllers;

import vue.exam.driver.ui.inputs.InputDescriptor;

/**
 * One row of a search form: the field it searches and the input it is bound to.
 */
public interface RowDescriptor {

    /**
     * @return true if the object is the row's input or one of its components
     */
    boolean matches(Object component);

    String getTitle();

    String getKey();

    /**
     * @return the key of the reference list field the row searches
     */
    String getValueKey();

    boolean isEnabled();

    /**
     * @return the value of the row's input
     */
    InputDescriptor getDescriptor();

    /**
     * Shows a value in the row's input.
     *
     * @param formSearch whether the value comes from a search of the form
     */
    void setDescriptor(InputDescriptor descriptor, boolean formSearch);
}
