package vue.exam.core.content;

/**
 * Rule of the review part of form nodes; it adds no checks of its own.
 */
class FormReviewRule extends AbstractBehavior
{
}
