package vue.exam.core.content;

/**
 * Behavior of equation nodes; it adds no checks of its own.
 */
class EquationBehavior extends AbstractBehavior
{
}
