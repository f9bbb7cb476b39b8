package vue.exam.core.content;

/**
 * Behavior of message box nodes; it adds no checks of its own.
 */
class MessageBoxBehavior extends AbstractBehavior
{
}
