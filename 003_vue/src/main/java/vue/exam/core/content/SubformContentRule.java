package vue.exam.core.content;

/**
 * Rule of the content part of subform nodes; it adds no checks of its own.
 */
class SubformContentRule extends AbstractBehavior
{
}
