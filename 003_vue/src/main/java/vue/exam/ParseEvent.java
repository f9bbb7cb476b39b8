package vue.exam;

/**
 * An event of the QTI parser, handed to its listeners.
 */
public class ParseEvent
{
}
