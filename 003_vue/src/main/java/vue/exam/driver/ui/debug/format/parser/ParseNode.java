/*
 * Holds one token as a node of a doubly linked list, with its kind, its text and the line and
 * column range it covers; toString returns the text.
 */
package vue.exam.driver.ui.debug.format.parser;

public class ParseNode {
	@Override
	public String toString() {
		return this.image;
	}

	public ParseNode next;
	public ParseNode previous;
	public int kind;
	public String image;
	public int startLine;
	public int endLine;
	public int startColumn;
	public int endColumn;

	public static final ParseNode createNode(int kind) {
		switch (kind) {
			default:
				return new ParseNode();
		}
	}
}
