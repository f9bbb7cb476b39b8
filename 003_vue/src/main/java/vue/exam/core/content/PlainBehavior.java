package vue.exam.core.content;

/**
 * Plain content: a leaf with no keys of its own and nothing to check.
 */
class PlainBehavior extends AbstractBehavior
{
}
