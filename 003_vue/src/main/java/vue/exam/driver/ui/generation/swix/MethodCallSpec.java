/*
 * Splits an attribute value at its first opening parenthesis and its final closing one into a
 * trimmed name and argument; the static parse method is the only way to build one.
 */
package vue.exam.driver.ui.generation.swix;

import org.jdom.Attribute;

import vue.core.util.Validator;

/**
 * An attribute value written as a call, <code>name(argument)</code>: the
 * name and the text between the parentheses.
 */
public class MethodCallSpec {
  public static MethodCallSpec parse(Attribute anAttribute) {
    Validator.notNull("anAttribute", anAttribute);
    final String value = anAttribute.getValue().trim();
    final int open = value.indexOf('(');
    
    // open < 1 rejects a missing '(' (-1) and an empty name (0). Example: " color( red ) " trims
    // to "color( red )", open is 5, so the name is "color" and the argument is "red"; "a(b(c))"
    // gives "a" and "b(c)".
    if (open < 1 || !value.endsWith(")")) {
      throw new IllegalArgumentException("Not of the form name(argument): " + value);
    }
    
    return new MethodCallSpec(value.substring(0, open).trim(),
                              value.substring(open + 1, value.length() - 1).trim());
  }
  
  public String getName() {
    return name;
  }
  
  public String getArgument() {
    return argument;
  }
  
  private MethodCallSpec(String theName, String theArgument) {
    name = theName;
    argument = theArgument;
  }
  
  // Private data...
  private final String name;
  private final String argument;
}
