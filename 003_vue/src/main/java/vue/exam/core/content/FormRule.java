package vue.exam.core.content;

/**
 * Rule of form nodes; it adds no checks of its own.
 */
class FormRule extends AbstractBehavior
{
}
