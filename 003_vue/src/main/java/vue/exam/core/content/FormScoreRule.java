package vue.exam.core.content;

/**
 * Rule of the score part of form nodes; it adds no checks of its own.
 */
class FormScoreRule extends AbstractBehavior
{
}
