package com.dorlera.xhtml;

import com.dorlera.css.CSSInlineFormattingContext;
import com.dorlera.css.CSSStyle;

/**
 * Same as div apart from the tag name. Its context is a block context, through
 * XHTMLDiv.makeFormattingContext.
 */
public class XHTMLParagraph extends XHTMLDiv {

	public XHTMLParagraph() {
		super();
	}
	
	public XHTMLParagraph(CSSStyle style) {
		this();
		// The root form uses an inline context, unlike the block context of XHTMLDiv.
		context = new CSSInlineFormattingContext(null, style);
	}
	
	public XHTMLParagraph(XHTMLElementHandler parent) {
		super(parent);
	}
	
	/**
	 * Create a related instance of this class for a child node
	 * @param parent caller
	 * @return a new paragraph
	 */
	public XHTMLElementHandler create(XHTMLElementHandler parent) {
		return new XHTMLParagraph(parent);
	}
	
	public boolean canHandle(String uri, String localName, String qName) {
		return "p".equals(qName);
	}
	
}
