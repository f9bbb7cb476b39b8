package com.dorlera.xhtml;

import com.dorlera.css.CSSFormattingContext;
import com.dorlera.css.CSSStyle;
import com.dorlera.css.CSSTextFormattingContext;
import com.dorlera.util.Validator;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Common functionality for XHTML elements
 */
public abstract class XHTMLBase implements XHTMLElementHandler {
	/**
	 * Prototype handlers, one per element type. They are only asked canHandle and create, and the
	 * first match in this order wins. Every subclass shares this one array.
	 */
	protected static final XHTMLElementHandler[] possibleChildren = {
		new XHTMLDiv(),
		new XHTMLParagraph(),
		new XHTMLBreak(),
		new XHTMLSpan(),
		new XHTMLBold(),
		new XHTMLItalic(),
		new XHTMLSuperscript(),
		new XHTMLSubscript(),
		new XHTMLObject()
	};
	/**
	 * Handler for the child element that is currently open. While it is set, every SAX event is
	 * passed down to it.
	 */
	protected XHTMLElementHandler childHandler;
	/**
	 * Set to true by this element's own opening tag and back to false by its closing tag.
	 */
	protected boolean active;
	protected XHTMLStyle styleFactory;
	protected XHTMLElementHandler parent;
	protected CSSFormattingContext context;
	
	/**
	 * Constructor
	 */
	protected XHTMLBase() {
		styleFactory = new XHTMLStyle();
		childHandler = null;
		active = false;
		parent = null;
	}
	
	/* Members of XHTMLElementHandler */
	/**
	 * Constructor
	 * @param parent parent
	 */
	protected XHTMLBase(XHTMLElementHandler parent) {
		this();
		this.parent = parent;
	}
	
	/**
	 * Append style information from the current element to the XHTML style
	 * Use this when the style is  known even when there is no style attribute
	 */
	public void appendStyle() {
	}

	/**
	 * Called when SAX receives character data to add to the document
	 * @param ch characters
	 * @param start the start position
	 * @param length the number of characters 
	 * @throws SAXException indicates a parsing error
	 */
	public void characters(char ch[], int start, int length) throws SAXException {
		if (0 == length)
			return;
		// While a child element is open, the text belongs to that child.
		if (null != childHandler) {
			childHandler.characters(ch, start, length);
		}
		else {
			int childCount = context.getChildCount();
			if (childCount > 0) {
				// SAX may deliver one run of text in several calls. Appending to the last text
				// child keeps those calls in one text context.
				CSSFormattingContext lastChild = context.getChild(childCount - 1);
				if (lastChild.canAppendText()) {
					lastChild.append(ch, start, length);
					return;
				}
			}
			CSSStyle parentStyle = context.getBoundingBlock();
			MutableAttributeSet textStylingSet = new SimpleAttributeSet();
			// The following lines prevent the inherited CSS attributes "font" and "background-color" from 
			//  overriding the current values
			textStylingSet.addAttribute("font", "inherit");
			textStylingSet.addAttribute("background-color", "inherit");
			CSSTextFormattingContext next = new CSSTextFormattingContext(context, 
				CSSStyle.make(parentStyle, textStylingSet));
			// && binds tighter than ||. The text starts a block when it is the first child at the
			// start of a block, or when the block already holds block children.
			if (context.isBeginningOfBlock() && context.getChildCount() == 0 || context.hasBlockChildren())
				next.setBeginningOfBlock(true);
			next.append(ch, start, length);
			// We don't have to add text blocks that have length zero
			if (next.getTextLength() > 0)
				context.addChild(next);
		}
	}

	/**
	 * Called when SAX receives the closing XML tag
	 * @param uri universal Resource Identifier
	 * @param localName local name
	 * @param qName qualified name
	 * @throws SAXException indicates a parsing error
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Closing tags of nested elements reach the open child first. The child stays current
		// until its own closing tag makes it inactive.
		if (null != childHandler) {
			childHandler.endElement(uri, localName, qName);
			if (childHandler.isActive())
				return;
			childHandler = null;
		}
		else {
			// No child is open, so this is this element's own closing tag.
			context.doneAddingChildren();
			active = false;
		}
	}
	
	/**
	 * Accessor for the formatting context
	 * @return a formatting context
	 */
	public CSSFormattingContext getFormattingContext() {
		return context;
	}
	
	/**
	 * Accessor for the style
	 * @return the style
	 */
	public CSSStyle getStyle() {
		return context.getBoundingBlock();
	}	

	/**
	 * Is this node active? 
	 * @return true if so, false otherwise
	 */
	public boolean isActive() {
		return active;
	}
	
	/**
	 * Is the child element referenced by the XML parameters "within" this XHTMLHandler's scope?
	 * @param uri universal Resource Identifier
	 * @param localName local name
	 * @param qName qualified name
	 * @return true if it is; false otherwise
	 */
	public boolean isValidChild(String uri, String localName, String qName) {
		return getChildHandler(uri, localName, qName) != null;
	}
	
	/**
	 * Called to process attributes
	 * Default implementation does nothing
	 * @param atts
	 */
	public void processAttributes(Attributes atts) {
	}

	/**
	 * Called when SAX receives the opening XML tag
	 * @param uri universal Resource Identifier
	 * @param localName local name
	 * @param qName qualified name
	 * @param atts a list of attributes
	 * @throws IllegalStateException indicates a logic error on the part of whatever called this function
	 * @throws SAXException indicates a parsing error
	 */
	public void startElement(String uri, String localName, String qName, Attributes atts) 
		throws SAXException 
	{
		if (null != childHandler) {
			childHandler.startElement(uri, localName, qName, atts);
			return;
		}
		// The first call is this element's own opening tag. Later calls with no child open are new
		// child elements.
		if (!active) {
			String styleAttribute = null;
			if (atts != null) {
				styleAttribute = atts.getValue("style");
			}
			if (styleAttribute != null)
				styleFactory.parse(styleAttribute);
			processAttributes(atts);
			// appendStyle runs after the style attribute is parsed. Both must come before
			// makeFormattingContext, which takes the collected properties and clears them.
			appendStyle();
			// Only the root has no parent. It gets its context in its constructor, so that context
			// is kept.
			if (parent != null)
				context = makeFormattingContext(parent);
			active = true;
		}
		else {
			XHTMLElementHandler child = getChildHandler(uri, localName, qName);
			// An element with no matching handler at this level is rejected here.
			Validator.notNull("No child handler for <" + qName + "> as child of " + getClass().getSimpleName(), child);
			// create gives a fresh handler for each element, so the prototypes are never used
			// directly. Its startElement builds its context, so addChild must come after it.
			childHandler = child.create(this);
			childHandler.startElement(uri, localName, qName, atts);
			context.addChild(childHandler.getFormattingContext());
		}
	}
	
	/* Utility functions */
	/**
	 * Write attributes to StringBuilder
	 * @param bfr StringBuilder
	 * @param atts attributes
	 */
	protected static void appendAttributes(StringBuilder bfr, Attributes atts) {
		Validator.notNull("bfr", bfr);
		// -- Check for Null
		if (atts == null)
			return;
		for (int i = 0; i < atts.getLength(); ++i) {
			bfr.append(' ');
			bfr.append(atts.getLocalName(i));
			bfr.append("=");
			String value = atts.getValue(i);
			// A value containing a double quote is wrapped in single quotes, so a"b is written as
			// 'a"b'.
			char quote = (value.indexOf('"') >= 0) ? '\'' : '"';
			bfr.append(quote);
			bfr.append(atts.getValue(i));
			bfr.append(quote);
		}
	}
	
	/* Private functions */
	/**
	 * Find the handler for the child element in the context of this node
	 * @param uri universal Resource Identifier
	 * @param localName local name
	 * @param qName qualified name
	 * @return a child handler if it is found; <code>null</code> otherwise
	 */
	private XHTMLElementHandler getChildHandler(String uri, String localName, String qName) {
		// Subclasses narrow this search by overriding getPossibleChildren.
		XHTMLElementHandler[] possibleChildren = getPossibleChildren();
		for (XHTMLElementHandler next : possibleChildren) {
			if (next.canHandle(uri, localName, qName))
				return next;
		}
		return null;
	}
}
