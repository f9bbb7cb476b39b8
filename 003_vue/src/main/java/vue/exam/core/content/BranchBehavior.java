package vue.exam.core.content;

/**
 * Behavior of branch nodes; it adds no checks of its own.
 */
class BranchBehavior extends AbstractBehavior
{
}
