package vue.exam.core.content;

/**
 * Behavior of hotspot nodes; it adds no checks of its own.
 */
class HotspotBehavior extends AbstractBehavior
{
}
