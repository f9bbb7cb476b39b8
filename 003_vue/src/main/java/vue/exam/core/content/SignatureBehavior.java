package vue.exam.core.content;

/**
 * Behavior of signature nodes; it adds no checks of its own.
 */
class SignatureBehavior extends AbstractBehavior
{
}
