package com.dorlera.xhtml;

import com.sun.org.apache.xerces.internal.parsers.SAXParser;
import com.dorlera.css.CSSFormattingContext;
import com.dorlera.css.CSSStyle;
import com.dorlera.css.ParsingException;
import com.dorlera.util.Validator;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Creates a document from an XHTML stream
 */
public final class XHTMLBuilder implements ContentHandler, ErrorHandler {
	/**
	 * Set by the parser. Until it is set, positions are reported as -1.
	 */
	private Locator documentLocator;
	private final CSSStyle defaultStyle;
	private final ArrayList<ParsingException> parsingExceptions;
	private XHTMLDiv rootContainingBlock;
	
	/* Constructors */
	/**
	 * Constructor
	 */
	private XHTMLBuilder() {
		documentLocator = null;
		defaultStyle = null;
		parsingExceptions = new ArrayList<ParsingException>(0);
		rootContainingBlock = null;
	}

	/**
	 * Constructor
	 * @param defaultStyle default style of the document. Must not be null. Must have
	 * absolute font measurements; otherwise we have no reference point to use for %
	 */
	public XHTMLBuilder(CSSStyle defaultStyle) {
		Validator.notNull("defaultStyle", defaultStyle);
		this.defaultStyle = defaultStyle;
		documentLocator = null;
		parsingExceptions = new ArrayList<ParsingException>(0);
		// Percentage font sizes resolve against this size, so it must be an absolute measurement.
		if (!defaultStyle.getFont().getSize().getResolvedProperty().getUnitOfMeasurement().isAbsolute())
			throw new IllegalArgumentException("Font size of default style must be an absolute measurement: " +
				defaultStyle.getFont().getSize().getResolvedProperty().toString());
	}
	
	/**
	 * Build a document from an XHTML stream
	 * @param characterStream character stream
	 * @return a new document
	 */
	public CSSFormattingContext build(Reader characterStream) {
		XMLReader parser = new SAXParser();
		// External entities are turned off before parsing. If the parser rejects these features,
		// it keeps its defaults.
		disableExternalEntities(parser);
		return build(parser, characterStream);
	}
	
	/**
	 * Build a document from an XHTML stream
	 * @param parser XHTML parser
	 * @param characterStream character stream
	 * @return a new document
	 */
	public CSSFormattingContext build(XMLReader parser, Reader characterStream) throws ParsingException {
		// State is reset here so that one builder can parse several streams.
		documentLocator = null;
		rootContainingBlock = null;
		parsingExceptions.clear();
		parser.setContentHandler(this);
		parser.setErrorHandler(this);
		try {
			parser.parse(new InputSource(characterStream));
		}
		catch (IOException ex) {
			throw new IllegalArgumentException("I/O error on string", ex);
		}
		catch (SAXException ex) {
			// A SAX failure becomes a fatal ParsingException at the last position the locator
			// reported.
			int line = (null == documentLocator) ? -1 : documentLocator.getLineNumber();
			int column = (null == documentLocator) ? -1 : documentLocator.getColumnNumber();
			throw new ParsingException(ex, line, column, ParsingException.Severity.fatalError);
		}
		return getRoot();
	}
	
	/* Members of ContentHandler */
	/**
	 * Called when SAX receives character data to add to the document
	 * @param ch characters
	 * @param start the start position
	 * @param length the number of characters 
	 * @throws IllegalStateException indicates a logic error on the part of whatever called this function
	 */
	public void characters(char ch[], int start, int length) throws SAXException {
		if (0 == length)
			return;
		// rootContainingBlock exists only after startDocument.
		rootContainingBlock.characters(ch, start, length);
	}
	
	/**
	 * Closes the injected "<body>" element
	 */
	public void endDocument() {
		try {
			// Closes the body opened in startDocument so that the root finishes adding children.
			rootContainingBlock.endElement("", "body", "body");
		}
		catch (SAXException ex) {
			throw new IllegalStateException("Impossible SAX exception thrown", ex);
		}
	}
	
	/**
	 * Called when SAX receives the closing XML tag
	 * @param uri universal Resource Identifier
	 * @param localName localName local name
	 * @param qName qualified name
	 * @throws SAXException indicates a parsing error
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Tags no handler knows, such as html or body in the source, are dropped here, while their
		// text still reaches the root.
		if (rootContainingBlock.isValidChild(uri, localName, qName))
			rootContainingBlock.endElement(uri, localName, qName);
	}
	
	/**
	 * Not used
	 * @param prefix namespace
	 */
	public void endPrefixMapping(String prefix) {
	}
	
	/* Members of ErrorHandler */
	/**
	 * Not fatal
	 * @param exception indicates validation problem
	 */
	public void error(SAXParseException exception) {
		// Errors are recorded and the parse continues.
		addException(exception, ParsingException.Severity.error);
	}
	
	public void fatalError(SAXParseException ex) throws SAXException {
		// Recorded without rethrowing. build throws only when the parser itself throws.
		addException(ex, ParsingException.Severity.fatalError);
	}
	
	/**
	 * Accessor for the XHTML parsing exceptions
	 * @return an array of XHTML parsing exception; may be empty
	 */
	public ParsingException[] getParsingExceptions() {
		// Returns a new array, so callers cannot change the recorded list.
		return parsingExceptions.toArray(new ParsingException[parsingExceptions.size()]);
	}
	
	/**
	 * Accessor for the root containing block
	 * @return root
	 */
	public CSSFormattingContext getRoot() {
		return rootContainingBlock.getFormattingContext();
	}

	/**
	 * Ignore whitespace for now
	 */
	public void ignorableWhitespace(char[] ch, int start, int length) {
	}
	
	/**
	 * Processing instructions are ignored
	 */
	public void processingInstruction(String target, String data) {
	}
	
	/**
	 * Setter for the document locator
	 * Locator has row and column
	 * @param locator locator
	 */
	public void setDocumentLocator(Locator locator) {
		documentLocator = locator;
	}
	
	/**
	 * Not using entities at this time
	 * @param name name
	 */
	public void skippedEntity(String name) {
	}
	
	/**
	 * Actually, all we do is inject a "<body>" tag and kick off startElement
	 */
	public void startDocument() {
		// Every document is wrapped in a root block built from defaultStyle. The null attributes
		// skip the style attribute step.
		rootContainingBlock = new XHTMLDiv(defaultStyle);
		try {
			rootContainingBlock.startElement("", "body", "body", null);
		}
		catch (SAXException ex) {
			throw new IllegalStateException("Impossible SAX exception thrown", ex);
		}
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
		throws SAXException {
		if (rootContainingBlock.isValidChild(uri, localName, qName))
			rootContainingBlock.startElement(uri, localName, qName, atts);
	}
	
	/** 
	 * All mapping is done in startElement
	 * @param prefix ignored
	 * @param uri ignored
	 */
	public void startPrefixMapping(String prefix, String uri) {
	}
	
	/* Static utility functions */	
	/**
	 * Validate an XHTML stream
	 * @param characterStream character stream
	 * @return an array of problems
	 */
	public static ParsingException[] validate(Reader characterStream) {
		XMLReader parser = new SAXParser();
		disableExternalEntities(parser);
		// CSSStyle.make() must have an absolute font size, or the constructor throws.
		XHTMLBuilder builder = new XHTMLBuilder(CSSStyle.make());
		try {
			// With validation off there is no DTD check, only well-formedness and the handler
			// rules. With namespaces off the prefix stays in qName, which the handlers match on.
			parser.setFeature("http://xml.org/sax/features/validation", false);
			parser.setFeature("http://xml.org/sax/features/namespaces", false);
			parser.setFeature("http://xml.org/sax/features/namespace-prefixes", false);
		}
		catch (SAXNotRecognizedException ex) {
			// A feature the parser lacks is recorded only as a warning, and the parse still runs.
			builder.addException(ex, ParsingException.Severity.warning);
		}
		catch (SAXNotSupportedException ex) {
			builder.addException(ex, ParsingException.Severity.warning);
		}
		return builder.validate(parser, characterStream);
	}
	
	/**
	 * Validate an XHTML stream
	 * @param parser XHTML parser
	 * @param characterStream character stream
	 * @return an array of problems
	 */
	public ParsingException[] validate(XMLReader parser, Reader characterStream) {
		try {
			build(parser, characterStream);
			return getParsingExceptions();
		}
		catch (ParsingException ex) {			
			// Whatever was recorded before the failure is still returned.
			return getParsingExceptions();
		}
	}
	
	/**
	 * Issue warning
	 * @param exception indicates validation problem
	 * @throws SAXException indicates a parsing error
	 */
	public void warning(SAXParseException exception) throws SAXException {
		addException(exception, ParsingException.Severity.warning);
	}
	
	/**
	 * Add ParseException to list of exceptions to report
	 * @param exception indicates validation problem
	 * @param severity how bad?
	 */
	private void addException(Throwable exception, ParsingException.Severity severity) {
		// Uses the locator's current position, or -1 when there is no locator.
		int line = (null == documentLocator) ? -1 : documentLocator.getLineNumber();
		int column = (null == documentLocator) ? -1 : documentLocator.getColumnNumber();
		parsingExceptions.add(new ParsingException(exception, line, column, severity));
	}
	
	/**
	 * Keep the parser from resolving external entities
	 * @param parser XHTML parser
	 */
	private static void disableExternalEntities(XMLReader parser) {
		try {
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}
		catch (SAXNotRecognizedException ex) {
			// parser keeps its defaults
		}
		catch (SAXNotSupportedException ex) {
			// parser keeps its defaults
		}
	}
}
