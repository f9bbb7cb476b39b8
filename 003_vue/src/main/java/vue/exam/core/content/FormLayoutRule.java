package vue.exam.core.content;

/**
 * Rule of the layout part of form nodes; it adds no checks of its own.
 */
class FormLayoutRule extends AbstractBehavior
{
}
