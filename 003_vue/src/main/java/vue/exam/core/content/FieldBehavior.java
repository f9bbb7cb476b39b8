package vue.exam.core.content;

/**
 * Behavior of field nodes; it adds no checks of its own.
 */
class FieldBehavior extends AbstractBehavior
{
}
