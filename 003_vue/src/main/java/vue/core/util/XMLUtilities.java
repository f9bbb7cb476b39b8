package vue.core.util;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * DOM helpers: parsing a document from a string, writing it back, and reading
 * attributes and element text.
 */
public final class XMLUtilities {
   private XMLUtilities() {
   }

   /**
    * Parses the given text. When validating, the document is checked against
    * the DTD it carries and any validity error fails the parse.
    */
   public static Document stringToDocument(String xml, boolean validate) throws Exception {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setValidating(validate);
      DocumentBuilder builder = factory.newDocumentBuilder();
      builder.setErrorHandler(new ErrorHandler() {
         public void warning(SAXParseException exception) {
         }

         public void error(SAXParseException exception) throws SAXException {
            throw exception;
         }

         public void fatalError(SAXParseException exception) throws SAXException {
            throw exception;
         }
      });
      return builder.parse(new InputSource(new StringReader(xml)));
   }

   /**
    * Writes the given document as text.
    */
   public static String documentToString(Document document) throws TransformerException {
      StringWriter writer = new StringWriter();
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(writer));
      return writer.toString();
   }

   /**
    * @return the value of the named attribute, or null if there is none
    */
   public static String extractAttribute(NamedNodeMap attributes, String name) {
      Node attribute = attributes == null ? null : attributes.getNamedItem(name);
      return attribute == null ? null : attribute.getNodeValue();
   }

   /**
    * @return the text of the first element with the given tag name, or null if
    *         there is none
    */
   public static String getElementTextContent(Document document, String tagName) {
      NodeList elements = document.getElementsByTagName(tagName);
      return elements.getLength() == 0 ? null : elements.item(0).getTextContent();
   }
}
