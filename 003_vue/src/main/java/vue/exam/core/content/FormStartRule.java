package vue.exam.core.content;

/**
 * Rule of the start part of form nodes; it adds no checks of its own.
 */
class FormStartRule extends AbstractBehavior
{
}
