package vue.exam.core.content;

/**
 * Rule of subform nodes; it adds no checks of its own.
 */
class SubformRule extends AbstractBehavior
{
}
