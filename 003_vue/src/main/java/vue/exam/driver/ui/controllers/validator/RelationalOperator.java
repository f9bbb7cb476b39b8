package vue.exam.driver.ui.controllers.validator;

/**
 * How a condition compares a value with its operand. Item state conditions allow only
 * {@link #EQ} and {@link #NEQ}.
 */
public enum RelationalOperator
{
    EQ, NEQ, LT, LE, GT, GE
}
