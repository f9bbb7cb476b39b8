/*
 * Parses an XML configuration file and hands its single selected node to ConfigRootHandler.
 * parseConfig builds a DOM, selects nodes with a stored XPath expression and rejects more than one
 * match. Parser and XPath failures become IOException or IllegalStateException, with the original
 * exception kept as the cause.
 */
package vue.exam.testdrive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ConfigLoader
{
  /**
   * Public static flag that DomText, NodeDispatcher and CanvasHolder read to change their loops
   * and branches.
   */
  public static boolean guardFlag = false;
  private static final String[] messages;
  
  static {
    String[] decoded = new String[2];
    decoded[0] = decode("");
    decoded[1] = decode("");
    messages = decoded;
  }
  
  /** Unmasks an embedded string: each char is XORed with a five-step key. */
  private static String decode(final String masked) {
    final char[] chars = masked.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5) {
      case 0:
        key = 83;
        break;
      case 1:
        key = 67;
        break;
      case 2:
        key = 33;
        break;
      case 3:
        key = 100;
        break;
      default:
        key = 80;
        break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars).intern();
  }
  
  /**
   * Private constructor: the class is used only through the static parseConfig.
   */
  private ConfigLoader() {
  }
  
  public static void parseConfig(File value)
    throws IOException, ParseException
  {
   // The stream is opened before the try, so a missing or unreadable file surfaces directly as an
   // IOException such as FileNotFoundException.
   final FileInputStream configInputStream = new FileInputStream(value);
    try
    {
     final DocumentBuilderFactory newInstance = DocumentBuilderFactory.newInstance();
     // external entities and DTDs are never fetched
     newInstance.setFeature("http://xml.org/sax/features/external-general-entities", false);
     newInstance.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
     newInstance.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
     final DocumentBuilder newDocumentBuilder = newInstance.newDocumentBuilder();
     final Document document = newDocumentBuilder.parse(configInputStream);
     final NodeList nodes = XPathAPI.selectNodeList(document, messages[0]);

     // Two or more matches are an error; with no match, item(0) returns null and that null is
     // passed to the handler.
     if (nodes.getLength() > 1) {
       throw new IllegalStateException(messages[1]);
     }
     new ConfigRootHandler(null).handle(nodes.item(0));
    }
    catch (ParserConfigurationException e) {
      // A parser configuration problem is reported as IllegalStateException rather than
      // IOException.
      throw ((IllegalStateException)new IllegalStateException(e.getMessage()).initCause(e));
    }
    catch (SAXException e)
    {
      throw ((IOException)new IOException(e.getMessage()).initCause(e));
    }
    catch (TransformerException e) {
      throw ((IOException)new IOException(e.getMessage()).initCause(e));
    }
  }
}
