package com.dorlera.xhtml;

import com.dorlera.css.CSSFontWeight;

/**
 * Bold is a span, so it takes only inline children. Its style adds bold weight and inherits
 * vertical-align.
 */
public class XHTMLBold extends XHTMLSpan {
	public XHTMLBold() {
		super();
	}
	
	public XHTMLBold(XHTMLElementHandler parent) {
		super(parent);
	}

	public void appendStyle() {
		styleFactory.addAttribute("font-weight", CSSFontWeight.Weight.bold.getName());
		styleFactory.addAttribute("vertical-align", "inherit");
	}
	
	/**
	 * What element name can this object handle?
	 * @param uri universal Resource Identifier
	 * @param localName local name
	 * @param qName qualified name
	 * @return true if this element can handle the current XML node; false otherwise
	 */
	public boolean canHandle(String uri, String localName, String qName) {
		return "b".equals(qName);
	}
	
	/**
	 * Create a related instance of this class for a child node
	 * @param parent caller
	 * @return a new instance
	 */
	public XHTMLElementHandler create(XHTMLElementHandler parent) {
		return new XHTMLBold(parent);
	}
}
