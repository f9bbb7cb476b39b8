package vue.exam.core.content;

/**
 * Rule of the content part of form nodes; it adds no checks of its own.
 */
class FormContentRule extends AbstractBehavior
{
}
