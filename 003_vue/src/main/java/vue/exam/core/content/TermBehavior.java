package vue.exam.core.content;

/**
 * Behavior of term nodes; it adds no checks of its own.
 */
class TermBehavior extends AbstractBehavior
{
}
