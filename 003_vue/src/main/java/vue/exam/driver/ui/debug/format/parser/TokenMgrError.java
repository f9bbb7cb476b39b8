package vue.exam.driver.ui.debug.format.parser;

/**
 * An error of the token manager: a character no token starts with, or a
 * wrong lexical state.
 */
public class TokenMgrError extends Error {

	private static final long serialVersionUID = 1L;

	/** A character that starts no token. */
	static final int LEXICAL_ERROR = 0;

	/** A lexical state that does not exist. */
	static final int INVALID_LEXICAL_STATE = 2;

	/** The kind of error, one of the constants above. */
	int errorCode;

	public TokenMgrError(String message, int reason) {
		super(message);
		errorCode = reason;
	}

	/**
	 * A lexical error at a place of the input.
	 *
	 * @param eofSeen whether the end of the input was reached
	 * @param lexState the lexical state
	 * @param errorLine line of the error
	 * @param errorColumn column of the error
	 * @param errorAfter the text read before the error
	 * @param curChar the character that starts no token
	 * @param reason the kind of error
	 */
	public TokenMgrError(boolean eofSeen, int lexState, int errorLine, int errorColumn, String errorAfter,
			char curChar, int reason) {
		this(lexicalError(eofSeen, lexState, errorLine, errorColumn, errorAfter, curChar), reason);
	}

	protected static String lexicalError(boolean eofSeen, int lexState, int errorLine, int errorColumn,
			String errorAfter, char curChar) {
		return "Lexical error at line " + errorLine + ", column " + errorColumn + ".  Encountered: "
				+ (eofSeen ? "<EOF> " : ("\"" + addEscapes(String.valueOf(curChar)) + "\"") + " (" + (int) curChar + "), ")
				+ "after : \"" + addEscapes(errorAfter) + "\"";
	}

	/**
	 * @return the text with its control characters, quotes, backslashes and
	 *         non-ASCII characters written as Java escapes
	 */
	protected static String addEscapes(String text) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			switch (ch) {
			case 0:
				continue;
			case '\b':
				result.append("\\b");
				continue;
			case '\t':
				result.append("\\t");
				continue;
			case '\n':
				result.append("\\n");
				continue;
			case '\f':
				result.append("\\f");
				continue;
			case '\r':
				result.append("\\r");
				continue;
			case '\"':
				result.append("\\\"");
				continue;
			case '\'':
				result.append("\\\'");
				continue;
			case '\\':
				result.append("\\\\");
				continue;
			default:
				if (ch < 0x20 || ch > 0x7e) {
					String hex = "0000" + Integer.toString(ch, 16);
					result.append("\\u" + hex.substring(hex.length() - 4));
				} else {
					result.append(ch);
				}
			}
		}
		return result.toString();
	}
}
