package vue.exam;

/**
 * A state of the QTI parser, handed to its listeners when it enters or leaves the state.
 */
public class ParseState
{
}
