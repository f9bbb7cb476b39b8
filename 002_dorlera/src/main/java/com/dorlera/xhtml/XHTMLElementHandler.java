package com.dorlera.xhtml;

import com.dorlera.css.CSSFormattingContext;
import com.dorlera.css.CSSStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Interface for all XHTMLElementHandlers
 */
public interface XHTMLElementHandler {
	/**
	 * Accessor
	 * @return formatting context focused at this level
	 */
	public abstract CSSFormattingContext getFormattingContext();
	
	/**
	 * Accessor for style
	 * @return style
	 */
	public abstract CSSStyle getStyle(); 
	
	/**
	 * Append style information from the current element to the XHTML style
	 * Use this when the style is  known even when there is no style attribute
	 */
	public abstract void appendStyle();
	
	/**
	 * What element name can this object handle?
	 * @param uri universal Resource Identifier
	 * @param localName local name
	 * @param qName qualified name
	 * @return true if this element can handle the current XML node; false otherwise
	 */
	public abstract boolean canHandle(String uri, String localName, String qName);

	/**
	 * Called when SAX receives character data to add to the document
	 * @param ch characters
	 * @param start the start position
	 * @param length the number of characters 
	 * @throws IllegalStateException indicates a logic error on the part of whatever called this function
	 */
	public abstract void characters(char[] ch, int start, int length) throws SAXException;
	
	/**
	 * Create a related instance of this class for a child node
	 * @param parent caller
	 * @return a new instance
	 */
	public abstract XHTMLElementHandler create(XHTMLElementHandler parent);
	
	/**
	 * Called when SAX receives the closing XML tag
	 * @param uri universal Resource Identifier
	 * @param localName local name
	 * @param qName qualified name
	 * @throws IllegalStateException indicates a logic error on the part of whatever called this function
	 */
	public abstract void endElement(String uri, String localName, String qName) throws SAXException;
	
	/**
	 * Accessor for regular children
	 * @return an array of XHTMLElementHandlers; may not be null
	 */
	public abstract XHTMLElementHandler[] getPossibleChildren();

	/**
	 * Is this element active?
	 * @return true if it is; false otherwise
	 */
	public abstract boolean isActive();
	
	/**
	 * Does this item create an inline object?
	 * @return true if this object creates an inline object; false otherwise
	 */
	public abstract boolean isInline();
	
	/**
	 * Is the child element referenced by the XML parameters "within" this XHTMLHandler's scope?
	 * @param uri universal Resource Identifier
	 * @param localName local name
	 * @param qName qualified name
	 * @return true if it is; false otherwise
	 */
	public abstract boolean isValidChild(String uri, String localName, String qName);

	/**
	 * Called to process attributes
	 * @param atts attributes
	 */
	public abstract void processAttributes(Attributes atts);

	/**
	 * Create a formatting context based upon the implementing class and the imported style
	 * @param parent parent
	 * @return formatting context
	 */
	public abstract CSSFormattingContext makeFormattingContext(XHTMLElementHandler parent);

	/**
	 * Called when SAX receives the opening XML tag
	 * @param uri universal Resource Identifier
	 * @param localName local name
	 * @param qName qualified name
	 * @param atts a list of attributes
	 * @throws IllegalStateException indicates a logic error on the part of whatever called this function
	 * @throws SAXException indicates a parsing error
	 */
	public abstract void startElement(String uri, String localName, String qName, Attributes atts)
		throws IllegalStateException, SAXException;
	
}
