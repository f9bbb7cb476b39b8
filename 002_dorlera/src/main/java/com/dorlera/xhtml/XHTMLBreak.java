package com.dorlera.xhtml;

import com.dorlera.css.CSSBreakFormattingContext;
import com.dorlera.css.CSSFormattingContext;
import com.dorlera.css.CSSStyle;
import com.dorlera.css.CSSWhiteSpace;
import com.dorlera.css.ParsingException;

import org.xml.sax.Attributes;

/**
 * Line break element. It takes no children, and its context is a CSSBreakFormattingContext.
 */
public class XHTMLBreak extends XHTMLBase {
	public XHTMLBreak() {
		super();
	}
	
	public XHTMLBreak(XHTMLElementHandler parent) {
		super(parent);
	}
	
	/**
	 * Called to process attributes
	 * @param atts attributes
	 */
	public void processAttributes(Attributes atts) {
		// -- Check for Null
		if (atts == null)
			return;
		// The following attributes are illegal
		// style
		String styleAttributeValue = atts.getValue("style");
		// Any style attribute, even an empty one, is rejected. The message repeats the whole tag
		// with all its attributes.
		if (styleAttributeValue == null)
			return;
		StringBuilder bfr = new StringBuilder();
		bfr.append("Break element may not contain a style attribute: <br");
		appendAttributes(bfr, atts);
		bfr.append(">");
		// Thrown with no position. ParsingException must be unchecked, since processAttributes
		// declares no exceptions.
		throw new ParsingException(bfr.toString(), -1, -1);
	}
	
	/* Members of XHTMLElementHandler */
	/**
	 * What element name can this object handle?
	 * @param uri universal Resource Identifier
	 * @param localName local name
	 * @param qName qualified name
	 * @return true if this element can handle the current XML node; false otherwise
	 */
	public boolean canHandle(String uri, String localName, String qName) {
		return "br".equals(qName);
	}
	
	/**
	 * Create a related instance of this class for a child node
	 * @param parent caller
	 * @return a new instance
	 */
	public XHTMLElementHandler create(XHTMLElementHandler parent) {
		return new XHTMLBreak(parent);
	}
	
	/**
	 * In addition to this element, what other elements will it create?
	 * For an XHTMLBreak, the answer is none.
	 * @return an empty array; Br cannot have children
	 */
	public XHTMLElementHandler[] getPossibleChildren() {
		// With no possible children, isValidChild is always false, and any element nested inside a
		// break fails in startElement.
		return new XHTMLElementHandler[0];
	}
	
	/**
	 * Is this item an inline object?
	 * @return true
	 */
	public boolean isInline() {
		return true;
	}
	
	/**
	 * Append the style information to the formatting context
	 */
	public void appendStyle() {
		styleFactory.addAttribute("white-space", CSSWhiteSpace.Behavior.pre.getName());
	}
	
	/**
	 * Create a formatting context related to the imported style
	 * @param parent parent
	 * @return a new formatting context
	 */
	public CSSFormattingContext makeFormattingContext(XHTMLElementHandler parent) {
		CSSFormattingContext parentContext = parent.getFormattingContext();
		CSSStyle parentStyle = parent.getStyle();
		CSSStyle myStyle = styleFactory.getStyle(parentStyle);
		return new CSSBreakFormattingContext(parentContext, myStyle);
	}
}
