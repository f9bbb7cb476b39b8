package com.dorlera.xhtml;

import com.dorlera.css.CSSFormattingContext;
import com.dorlera.css.CSSObjectFormattingContext;
import com.dorlera.css.CSSObjectPaneFormattingContext;
import com.dorlera.css.CSSStyle;

import org.xml.sax.Attributes;

/**
 * Represents an inline object, that is, an object embedded in line with text
 */
public class XHTMLObject extends XHTMLDiv {
	/**
	 * -1 means no tab index. Only non-negative attribute values replace it.
	 */
	private int tabindex = -1;
	private String mimeType = "";
	private String uri = "";
	
	public XHTMLObject() {
		super();
	}
	
	public XHTMLObject(CSSStyle style) {
		this();
		context = new CSSObjectFormattingContext(null, style);
	}

	public XHTMLObject(XHTMLElementHandler parent) {
		super(parent);
	}

	/**
	 * In line object may contain an embedded scripting engine
	 * @param uri universal Resource Identifier
	 * @param localName local name
	 * @param qName qualified name
	 * @return true if this element can handle the current XML node; false otherwise
	 */
	public boolean canHandle(String uri, String localName, String qName) {
		return "object".equals(qName);
	}
	
	/**
	 * Create a related instance of this class for a child node
	 * @param parent caller
	 * @return a new instance
	 */
	public XHTMLElementHandler create(XHTMLElementHandler parent) {
		return new XHTMLObject(parent);
	}
	
	/**
	 * Is this item an inline object?
	 * @return true if this object is an inline object; false otherwise
	 */
	public boolean isInline() {
		// Returning true puts object among the inline children of span, bold and italic.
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
		CSSStyle myStyle = styleFactory.getStyle(parentStyle);
		// Uses the values set by processAttributes, which startElement calls before this.
		return new CSSObjectPaneFormattingContext(parentContext, myStyle, uri, mimeType, tabindex);
	}
	
	/**
	 * Called to process attributes
	 * @param atts attributes
	 */
	public void processAttributes(Attributes atts) {
		// -- Check for Null
		if (atts == null)
			return;
		String tabIndexAttribute = atts.getValue("tabindex");
		if (tabIndexAttribute != null) {
			// Integer.decode accepts hex and octal forms: "0x1F" gives 31 and "010" gives 8.
			// Non-numeric text throws NumberFormatException.
			try {
				int tabindex = Integer.decode(tabIndexAttribute);
				if (tabindex >= 0)
					this.tabindex = tabindex;
			} catch (NumberFormatException e) {
				// keep the current tab index
			}
		}
		// Missing type or data attributes give null, replacing the empty defaults.
		mimeType = atts.getValue("type");
		uri = atts.getValue("data"); 
	}	
}
