package vue.exam.core.script.api;

/**
 * Marks the script views that group items: sections and reporting groups.
 */
public interface Groupable extends Scriptable
{
}
