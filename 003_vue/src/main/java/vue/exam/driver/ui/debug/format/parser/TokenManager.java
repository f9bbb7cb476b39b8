package vue.exam.driver.ui.debug.format.parser;

/**
 * A source of tokens for the condition parser.
 */
public interface TokenManager {

	/**
	 * @return the next token; at the end of the input a token of kind 0
	 */
	public ParseNode getNextToken();
}
