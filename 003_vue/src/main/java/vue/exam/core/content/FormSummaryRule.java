package vue.exam.core.content;

/**
 * Rule of the summary part of form nodes; it adds no checks of its own.
 */
class FormSummaryRule extends AbstractBehavior
{
}
