package vue.exam.core.content;

/**
 * Behavior of named block nodes; it adds no checks of its own.
 */
class NamedBlockBehavior extends AbstractBehavior
{
}
