package vue.exam.core.content;

/**
 * Behavior of calculator nodes; it adds no checks of its own.
 */
class CalculatorBehavior extends AbstractBehavior
{
}
