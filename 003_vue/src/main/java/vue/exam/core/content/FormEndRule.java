package vue.exam.core.content;

/**
 * Rule of the end part of form nodes; it adds no checks of its own.
 */
class FormEndRule extends AbstractBehavior
{
}
