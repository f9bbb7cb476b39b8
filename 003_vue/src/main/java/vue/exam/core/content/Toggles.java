package vue.exam.core.content;

/**
 * The processor of a content node type, handed to the compiler when it joins a node to its
 * parent.
 */
public class Toggles
{
}
