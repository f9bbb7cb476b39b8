/*
 * Loads Swing icons in one of two ways chosen by the pane name. A direct key passes pane and
 * selector straight to ResourceLookup.getIcon. An indirect key splits the selector into a resource
 * name and an icon-choice key, fetches an ImageResource from a fixed group and lets a registered
 * IconSelector pick one of its icons. Any other pane name is rejected. The public static
 * updateCount rises on indirect loads when debug settings are enabled, and BorderFactoryConverter
 * reads it.
 */
package vue.exam.driver.ui.generation.swix;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vue.core.util.Validator;
import vue.exam.core.resource.ImageResource;
import vue.exam.core.resource.ResourceLookup;
import vue.type.DebugSettings;

public class ResourceIconLoader implements TypedResourceLoader<Icon> {
  public ResourceIconLoader() {
  }
  
  public ImageIcon load(ResourceLookup theResources, String thePaneName, String theSelector) {
    int count = updateCount;
    Validator.notNull(strings[2], theResources);
    // Pane name and selector must both be non-empty before either lookup path is chosen.
    Validator.notEmpty(strings[1], thePaneName);
    Validator.notEmpty(strings[3], theSelector);
    
    // Direct path: the pane name itself is passed on as the lookup group, with no splitting of the
    // selector.
    if (directKey.equals(thePaneName)) {
      return theResources.getIcon(thePaneName, theSelector);
    }

    if (indirectKey.equals(thePaneName)) {
      final ImageIcon returnValue = loadIcon(theResources, theSelector);
      // The counter changes only on the indirect path and only with debugging enabled; it is read
      // into a local first and written back afterwards.
      if (DebugSettings.enabled) {
        count++;
        updateCount = count;
      }
      
      return returnValue;
    }
    
    // A pane name that matches neither key is a markup error; the message names both pane and
    // selector.
    throw new IllegalArgumentException(String.format(strings[0], thePaneName, theSelector));
  }
  
  public Class<Icon> getType() {
    return Icon.class;
  }
  
  // Private methods...
  private static ImageIcon loadIcon(ResourceLookup theResources, String theLocator) {
    Validator.notNull(strings[6], theResources);
    Validator.notEmpty(strings[5], theLocator);
    
    final String[] nameParts = theLocator.split("");
    
    // The locator must yield exactly two parts: the first names the ImageResource within
    // resourceGroup, the second picks the selector.
    if (nameParts == null || nameParts.length != 2) {
      throw new IllegalArgumentException(String.format(strings[7], theLocator));
    }
    
    // The resource is fetched before the selector key is checked, so a bad resource name fails
    // inside ResourceLookup first.
    final ImageResource resource = theResources.getImageResource(resourceGroup, nameParts[0]);
    final IconSelector selector = iconFactories.get(nameParts[1]);
    
    // An unknown selector key is rejected with the full locator in the message.
    if (selector == null) {
      throw new IllegalArgumentException(String.format(strings[4], theLocator));
    }
    
    return selector.select(resource);
  }
  
  // Private implementation...
  // Decodes an obfuscated string constant (first step).
  private static char[] xorChars(String theInput) {
    final char[] chars = theInput.toCharArray();
    // Only a single-character input is altered here; longer inputs pass through unchanged.
    if (chars.length == 1) {
      chars[0] ^= 0x64;
    }
    
    return chars;
  }
  
  // Decodes an obfuscated string constant (second step).
  private static String decode(char[] buffer) {
    int i = 0;
    while (i < buffer.length) {
      // XORs each character in place with one of five constants chosen by index modulo 5, then
      // interns the result.
      buffer[i] ^= i % 5 == 0 ? 58 :
                   i % 5 == 1 ? 15 :
                   i % 5 == 2 ? 57 :
                   i % 5 == 3 ?  3 :
                               100;
      i++;
    }
    
    return new String(buffer).intern();
  }
  
  // Private definitions...
  private static final String indirectKey = decode(xorChars(""));
  private static final String directKey = decode(xorChars(""));
  private static final String resourceGroup = decode(xorChars(""));
  private static final String[] strings = new String[]{decode(xorChars("")),
                                                       decode(xorChars("")),
                                                       decode(xorChars("")),
                                                       decode(xorChars("")),
                                                       decode(xorChars("")),
                                                       decode(xorChars("")),
                                                       decode(xorChars("")),
                                                       decode(xorChars("")),
                                                       };
                                                       
  /**
   * Filled once in the static block below with one entry for each of the five selectors, and only
   * read after that.
   */
  private static final Map<String,IconSelector> iconFactories = new HashMap<String,IconSelector>();
  
  /**
   * Written only by load, and read by BorderFactoryConverter as a control flag.
   */
  public static int updateCount;
  
  static {
    // Each constant key maps to the selector for one icon position of an ImageResource.
    iconFactories.put(decode(xorChars("")), new FirstIconSelector());
    iconFactories.put(decode(xorChars("")), new SecondIconSelector());
    iconFactories.put(decode(xorChars("")), new ThirdIconSelector());
    iconFactories.put(decode(xorChars("")), new FourthIconSelector());
    iconFactories.put(decode(xorChars("")), new FifthIconSelector());
  }
}
