package vue.exam.core.content;

/**
 * Behavior of jump nodes; it adds no checks of its own.
 */
class JumpBehavior extends AbstractBehavior
{
}
