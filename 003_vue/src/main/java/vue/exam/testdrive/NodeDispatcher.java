/*
 * Routes the element children of a DOM node to handlers registered by element name. register fills
 * the name-to-handler map. handle walks a node's children with no extra allowed tags.
 * processChildren calls the matching handler for each element child and ignores text, comments and
 * other non-element nodes.
 */
package vue.exam.testdrive;

import java.text.ParseException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class NodeDispatcher implements NodeHandler
{
  private final static String messages;
  private final Map handlers = new HashMap();
  
  /**
   * The private constructor, together with the ConstructorTag one, limits construction to code in
   * this package.
   */
  private NodeDispatcher() {
  }
  
  protected void register(String n, NodeHandler v) {
    handlers.put(n, v);
  }
  
  public void handle(final Node node) throws TransformerException, ParseException {
    processChildren(node, Collections.emptyList());
  }
  
  void processChildren(Node parent, Collection otherValidTag)
    throws TransformerException, ParseException
  {
    final boolean guard = ConfigLoader.guardFlag;
    final NodeList nodelist = parent.getChildNodes();
    int i = 0;
    while (i < nodelist.getLength()) {
      final Node n = nodelist.item(i);
      check: {
        // Node type 1 is ELEMENT_NODE.
        if (n.getNodeType() == 1) {
          if (handlers.containsKey(n.getNodeName())) {
            ((NodeHandler)handlers.get(n.getNodeName())).handle(n);
            if (!guard) {
              break check;
            }
          }
          // An unregistered element fails with IllegalStateException naming the element, unless
          // that node object is in otherValidTag; handle passes an empty list, so there every
          // unregistered element fails.
          if (!otherValidTag.contains(n)) {
            throw new IllegalStateException(messages + 
              n.getNodeName() + "");
          }
        }
      }
      i += 1;
      if (guard) {
        break;
      }
    }
  }
  
NodeDispatcher(ConstructorTag tag)
  {
    this();
  }
  
/** Unmasks an embedded string: each char is XORed with a five-step key. */
private static String decode(final String masked)
{
	  final char[] data = masked.toCharArray();
	  int i = 0;
	  while (i < data.length) {
	    int temp;
	    switch (i % 5) {
	    case 0:  temp = 2;   break;
	    case 1:  temp = 105;  break;
	    case 2:  temp = 69;  break;
	    case 3:  temp = 7; break;
	    default:  temp = 30;  break;
	    }
	    data[i] = (char)(data[i] ^ temp);
	    ++i;
	  }
	  return new String(data).intern();
}
  
static
{
	  messages = decode("");
}
}
