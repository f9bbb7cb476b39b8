package vue.exam.core.content;

/**
 * Behavior of feedback nodes; it adds no checks of its own.
 */
class FeedbackBehavior extends AbstractBehavior
{
}
