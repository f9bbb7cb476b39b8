package vue.exam.driver.ui.controllers.validator;

/**
 * How the conditions of a compound condition are joined.
 */
public enum LogicalOperator
{
    AND, OR
}
