package vue.exam.core.content;

/**
 * Behavior of script nodes; it adds no checks of its own.
 */
class ScriptBehavior extends AbstractBehavior
{
}
