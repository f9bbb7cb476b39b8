package vue.exam.core.content;

/**
 * Behavior of score rule nodes; it adds no checks of its own.
 */
class ScoreRuleBehavior extends AbstractBehavior
{
}
