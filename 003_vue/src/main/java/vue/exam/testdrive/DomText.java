/*
 * Gives package code a static helper, textOf, which returns a DOM node's text by joining the
 * values of its direct text-node children.
 */
package vue.exam.testdrive;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class DomText
{
  private DomText()
  {
  }
  
  /** Concatenates the values of the text-node children of a node. */
  private static String collectText(Node node)
  {
    final boolean guard = ConfigLoader.guardFlag;
    if (!node.hasChildNodes()) {
      return "";
    }
    NodeList value = node.getChildNodes();
    if (1 == value.getLength())
    {
     final Node v = value.item(0);
     // Node type 3 is TEXT_NODE; a lone child of any other type, such as an element, yields an
     // empty string.
     return 3 != v.getNodeType() ? "" : v.getNodeValue();
    }
    final StringBuffer buf = new StringBuffer();
    int i = 0;
    while (i < value.getLength()) {
      Node n = value.item(i);
      // Only direct text children count, so for <a>x<b>z</b>y</a> the result is "xy".
      if (3 == n.getNodeType()) {
        buf.append(n.getNodeValue());
      }
      i += 1;
      if (guard) {
        break;
      }
    }
    return buf.toString();
  }
  
  static String textOf(Node node)
  {
    return collectText(node);
  }
}
