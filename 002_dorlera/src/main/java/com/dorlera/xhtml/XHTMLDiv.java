package com.dorlera.xhtml;

import com.dorlera.css.CSSBlockFormattingContext;
import com.dorlera.css.CSSDisplay;
import com.dorlera.css.CSSFormattingContext;
import com.dorlera.css.CSSFormattingContextBase;
import com.dorlera.css.CSSStyle;

/**
 * Block element, also the base of paragraph and object. Its children may be any handler in
 * possibleChildren.
 */
public class XHTMLDiv extends XHTMLBase {
	/**
	 * The no-argument form builds the prototypes in possibleChildren. It has no context until
	 * startElement.
	 */
	public XHTMLDiv() {
		super();
	}
	
	public XHTMLDiv(CSSStyle style) {
		this();
		// Root form: a block context with no parent context, which startElement keeps because
		// there is no parent handler.
		context = new CSSBlockFormattingContext(null, style);
	}

	public XHTMLDiv(XHTMLElementHandler parent) {
		super(parent);
	}

	/**
	 * What element name can this object handle?
	 * @param uri universal Resource Identifier
	 * @param localName local name
	 * @param qName qualified name
	 * @return true if this element can handle the current XML node; false otherwise
	 */
	public boolean canHandle(String uri, String localName, String qName) {
		return "div".equals(qName);
	}
	
	/**
	 * Is this item an inline object?
	 * @return true if this object is an inline object; false otherwise
	 */
	public boolean isInline() {
		return false;
	}
	
	/**
	 * Create a related instance of this class for a child node
	 * @param parent caller
	 * @return a new instance
	 */
	public XHTMLElementHandler create(XHTMLElementHandler parent) {
		return new XHTMLDiv(parent);
	}
	
	/**
	 * In addition to this element, what other elements will it create?
	 * @return an XHTMLElementHandler
	 */
	public XHTMLElementHandler[] getPossibleChildren() {
		// This is the shared array, so changing it changes the children of every div, paragraph
		// and object.
		return possibleChildren;
	}
	/**
	 * Create a formatting context related to the imported style
	 * @param parent parent
	 * @return a new formatting context
	 */
	public CSSFormattingContext makeFormattingContext(XHTMLElementHandler parent) {
		CSSFormattingContext parentContext = parent.getFormattingContext();
		CSSStyle parentStyle = parent.getStyle();
		return CSSFormattingContextBase.makeContext(parentContext, styleFactory.getStyle(parentStyle), CSSDisplay.Display.block);
	}
}
