package vue.exam.core.content;

/**
 * Behavior of audio nodes; it adds no checks of its own.
 */
class AudioBehavior extends AbstractBehavior
{
}
