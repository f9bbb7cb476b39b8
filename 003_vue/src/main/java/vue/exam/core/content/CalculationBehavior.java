package vue.exam.core.content;

/**
 * Behavior of calculation nodes; it adds no checks of its own.
 */
class CalculationBehavior extends AbstractBehavior
{
}
