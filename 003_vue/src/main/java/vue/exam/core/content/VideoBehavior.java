package vue.exam.core.content;

/**
 * Behavior of video nodes; it adds no checks of its own.
 */
class VideoBehavior extends AbstractBehavior
{
}
