package vue.exam.core.content;

/**
 * Behavior of slider nodes; it adds no checks of its own.
 */
class SliderBehavior extends AbstractBehavior
{
}
