/*
 * Maps a trimmed attribute value to one of two ComponentOrientation constants, left-to-right or
 * right-to-left, through a static name table filled once at class load. An unknown name raises
 * IllegalArgumentException, with a message built from a constant pattern, the rejected key and the
 * set of accepted names.
 */
package vue.exam.driver.ui.generation.swix;

import java.awt.ComponentOrientation;
import java.util.Map;

import org.jdom.Attribute;
import org.swixml.Converter;
import org.swixml.Localizer;

import vue.exam.core.util.BoundedMap;

public class ComponentOrientationConverter implements Converter {
  public ComponentOrientationConverter() {
  }
  
  public Object convert(Class aType, Attribute aValue, Localizer aLocalizer) throws Exception {
    // Trimming lets surrounding whitespace in the markup still match a table key.
    final String lookupKey = aValue.getValue().trim();
    final ComponentOrientation returnValue = orientationsByName.get(lookupKey);
    
    // A null lookup means the name is not in the table; listing the accepted keys in the message
    // helps whoever wrote the markup.
    if (returnValue == null) {
      throw new IllegalArgumentException(String.format(formatPattern,
                                                       lookupKey,
                                                       orientationsByName.keySet()));
    }
    
    return returnValue;
  }
  
  public Class convertsTo() {
    return orientationClass;
  }
  
  // Private data...
  private static final String formatPattern = decode(xorChars(""));
  private static final Class orientationClass = ComponentOrientation.class;
  /**
   * Holds exactly the two entries put in the static block below; nothing else adds to it.
   */
  private static final Map<String,ComponentOrientation> orientationsByName = new BoundedMap<String,ComponentOrientation>();
  
  static {
    orientationsByName.put(decode(xorChars("")), ComponentOrientation.LEFT_TO_RIGHT);
    orientationsByName.put(decode(xorChars("")), ComponentOrientation.RIGHT_TO_LEFT);
  }
  
  // Private methods...
  // Decodes an obfuscated string constant (first step).
  private static char[] xorChars(String theInput) {
    final char[] chars = theInput.toCharArray();
    // Only a single-character input is altered here; longer inputs pass through unchanged.
    if (chars.length == 1) {
      chars[0] ^= 0x7b;
    }
    
    return chars;
  }
  
  // Decodes an obfuscated string constant (second step).
  private static String decode(char[] buffer) {
    int i = 0;
    while (i < buffer.length) {
      // XORs each character in place with one of five constants chosen by its index modulo 5, then
      // interns the result.
      buffer[i] ^= i % 5 == 0 ? 71 :
                   i % 5 == 1 ? 77 :
                   i % 5 == 2 ? 31 :
                   i % 5 == 3 ? 14 :
                                123;
      i++;
    }
    
    return new String(buffer).intern();
  }
}
