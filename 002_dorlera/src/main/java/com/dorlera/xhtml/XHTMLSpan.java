package com.dorlera.xhtml;

import com.dorlera.css.CSSDisplay;
import com.dorlera.css.CSSFormattingContext;
import com.dorlera.css.CSSFormattingContextBase;
import com.dorlera.css.CSSStyle;

public class XHTMLSpan extends XHTMLBase {
	/**
	 * Cache of the inline prototypes, shared by span and all its subclasses.
	 */
	private static XHTMLElementHandler[] inlineHandlers = null;

	public XHTMLSpan() {
		super();
	}

	public XHTMLSpan(XHTMLElementHandler parent) {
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
		return "span".equals(qName);
	}
	
	/**
	 * Create a related instance of this class for a child node
	 * @param parent caller
	 * @return a new instance
	 */
	public XHTMLElementHandler create(XHTMLElementHandler parent) {
		return new XHTMLSpan(parent);
	}
	
	/**
	 * Is this item an inline object?
	 * @return true if this object is an inline object; false otherwise
	 */
	public boolean isInline() {
		return true;
	}
	
	/**
	 * Create a formatting context related to the imported style
	 * @param parent parent
	 * @return a new formatting context
	 */
	public CSSFormattingContext makeFormattingContext(XHTMLElementHandler parent) {
		CSSFormattingContext parentContext = parent.getFormattingContext();
		CSSStyle parentStyle = parent.getStyle();
		// Span content gets an inline display context.
		return CSSFormattingContextBase.makeContext(parentContext, styleFactory.getStyle(parentStyle), CSSDisplay.Display.inline);
	}
	
	/**
	 * In addition to this element, what other elements will it create?
	 * @return an XHTMLElementHandler; may not be null
	 */
	public XHTMLElementHandler[] getPossibleChildren() {
		// Built on first use from possibleChildren in two passes, count then fill, keeping their
		// order. Div and paragraph drop out because isInline is false for them.
		if (null == inlineHandlers) {
			int count = 0;
			for (XHTMLElementHandler next : possibleChildren)
				if (next.isInline())
					++count;
			int i = 0;
			inlineHandlers = new XHTMLElementHandler[count];
			for (XHTMLElementHandler next : possibleChildren)
				if (next.isInline())
					inlineHandlers[i++] = next;
		}
		return inlineHandlers;
	}
}
