package vue.exam.core.content;

/**
 * Rule of the navigation part of form nodes; it adds no checks of its own.
 */
class FormNavigationRule extends AbstractBehavior
{
}
