package vue.exam.core.content;

/**
 * Behavior of assignment nodes; it adds no checks of its own.
 */
class AssignmentBehavior extends AbstractBehavior
{
}
