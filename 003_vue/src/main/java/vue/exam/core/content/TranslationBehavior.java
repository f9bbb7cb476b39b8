package vue.exam.core.content;

/**
 * Behavior of translation nodes; it adds no checks of its own.
 */
class TranslationBehavior extends AbstractBehavior
{
}
