package vue.exam.core.content;

/**
 * Rule of the time part of form nodes; it adds no checks of its own.
 */
class FormTimeRule extends AbstractBehavior
{
}
