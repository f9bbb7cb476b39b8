package vue.exam.core.content;

/**
 * Rule of the result part of form nodes; it adds no checks of its own.
 */
class FormResultRule extends AbstractBehavior
{
}
