/*
 * Checks a font name, size and style and builds an AWT Font from them. Each check throws
 * IllegalArgumentException carrying its own entry from a message table that is decoded once when
 * the class loads.
 */
package vue.exam.driver.ui.components;

import java.awt.Font;

public class FontSpec implements ComponentMarker {
	/**
	 * Built once at class initialization; the constructor uses indexes 0 through 4.
	 */
	private static final String[] messages = loadMessages();
	private final Font font;
	public FontSpec(String fontName, Integer fontSize, Integer fontStyle) {
		if (fontName == null)
			throw new IllegalArgumentException(messages[4]);
		if (fontName.length() == 0)
			throw new IllegalArgumentException(messages[3]);
		if (fontSize == null)
			throw new IllegalArgumentException(messages[1]);
		// One is the smallest size accepted; zero or negative sizes are rejected.
		if (fontSize.intValue() < 1)
			throw new IllegalArgumentException(messages[2]);
		// fontStyle is not null-checked, so null here throws NullPointerException; combined styles
		// are rejected too, for example Font.BOLD | Font.ITALIC, which is 3.
		if (fontStyle.intValue() != Font.BOLD && fontStyle.intValue() != Font.PLAIN && fontStyle.intValue() != Font.ITALIC)
			throw new IllegalArgumentException(messages[0] + fontStyle);
		this.font = new Font(fontName, fontStyle.intValue(), fontSize.intValue());
	}
	public Font getFont() {
		return font;
	}

	private static String[] loadMessages() {
		String[] ss = new String[5];
		ss[0] = decode("");
		ss[1] = decode("");
		ss[2] = decode("");
		ss[3] = decode("");
		ss[4] = decode("");
		return ss;
	}

	// XOR-decodes an entry of the message table with a five-character key
	private static String decode(String encoded) {
		char[] cs = encoded.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int key;
			// The key cycles every five characters, so index 7 uses the case 2 key.
			switch (i % 5) {
				case 0:
					key = 8;
					break;
				case 1:
					key = 91;
					break;
				case 2:
					key = 76;
					break;
				case 3:
					key = 22;
					break;
				default:
					key = 10;
					break;
			}
			// XOR with the same key is its own inverse, so applying decode twice returns the
			// input.
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}
}
