package vue.exam.core.content;

/**
 * Behavior of navigation nodes; it adds no checks of its own.
 */
class NavigationBehavior extends AbstractBehavior
{
}
