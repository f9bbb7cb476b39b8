package vue.exam.core.script.api;

/**
 * An entry of a page (a group of items or displayed elements), as scripts
 * see it.
 */
public interface ImmutablePageEntry extends Scriptable
{
}
