package vue.exam.core.content;

/**
 * Behavior of response nodes; it adds no checks of its own.
 */
class ResponseBehavior extends AbstractBehavior
{
}
