package com.dorlera.xhtml;

import com.dorlera.css.CSSStyle;
import com.dorlera.css.ParsingException;
import com.dorlera.util.Validator;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

/**
 * Style information for an XHTMLElement. This is in a unique class to provide
 * all the (formatting) information an XHTMLHandler needs to create styles, but
 * no more.
 */
public class XHTMLStyle {
	/**
	 * Properties gathered for one element until getStyle consumes them.
	 */
	private MutableAttributeSet myProperties;

	/*package private*/ XHTMLStyle() {
		myProperties = new SimpleAttributeSet();
	}

	/**
	 * Add an XHTML style attribute to the list of attributes
	 * @param attributeName name
	 * @param attributeValue value
	 */
	public void addAttribute(String attributeName, String attributeValue) {
		Validator.notNull("attributeName", attributeName);
		Validator.notNull("attributeValue", attributeValue);
		myProperties.addAttribute(attributeName, attributeValue);
	}
	
	/**
	 * Return the aggregated style information as a CSSStyle and clear the entries
	 * @param parent parent
	 * @return a CSSStyle
	 */
	public CSSStyle getStyle(CSSStyle parent) {
		// Entries are cleared after use, so a second call gives a style built on the parent with
		// nothing added.
		CSSStyle result = CSSStyle.make(parent, myProperties);
		clear();
		return result;
	}
	
	/**
	 * Clear any entries in the XHTMLStyle
	 */
	public void clear() {
		// Removing the set from itself removes every entry.
		myProperties.removeAttributes(myProperties);
	}
	
	/**
	 * Parse a string and add the information to the style
	 * @param source source
	 * @throws ParsingException indicates a parsing error
	 */
	public void parse(String source) throws ParsingException {
		// Parsed properties are merged into those already gathered.
		myProperties.addAttributes(CSSStyle.parse(source));
	}
}
