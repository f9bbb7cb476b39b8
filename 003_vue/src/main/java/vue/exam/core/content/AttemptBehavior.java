package vue.exam.core.content;

/**
 * Behavior of attempt nodes; it adds no checks of its own.
 */
class AttemptBehavior extends AbstractBehavior
{
}
