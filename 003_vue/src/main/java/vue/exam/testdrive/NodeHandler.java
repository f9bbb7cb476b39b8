package vue.exam.testdrive;

import java.text.ParseException;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;

/**
 * Builds part of the testdrive from an element of its configuration.
 */
abstract interface NodeHandler
{
  public abstract void handle(Node node) throws TransformerException, ParseException;
}
