package vue.exam.core.content;

/**
 * Behavior of dropdown nodes; it adds no checks of its own.
 */
class DropdownBehavior extends AbstractBehavior
{
}
