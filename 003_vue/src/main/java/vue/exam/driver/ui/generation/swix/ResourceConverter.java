/*
 * SwiXML converter that resolves an attribute written as a method-call spec into a resource
 * through a pluggable TypedResourceLoader. MethodCallSpec.parse splits the attribute into a name
 * and an argument, and these go with the injected ResourceLookup to the loader. The loader also
 * decides the target type that convertsTo reports.
 */
package vue.exam.driver.ui.generation.swix;

import org.jdom.Attribute;
import org.swixml.Converter;
import org.swixml.Localizer;

import vue.core.util.Validator;
import vue.exam.core.resource.ResourceLookup;

public class ResourceConverter implements Converter {
  /**
   * Both collaborators are required and checked once here, so convert and convertsTo can use them
   * without further checks.
   */
  public ResourceConverter(ResourceLookup theResources, TypedResourceLoader theLoader) {
    Validator.notNull(strings[1], theResources);
    Validator.notNull(strings[2], theLoader);
    
    resources = theResources;
    iconLoader = theLoader;
  }
  
  public Object convert(Class aType, Attribute anAttribute, Localizer aLocalizer) throws Exception {
    Validator.notNull(strings[0], anAttribute);
    
    final MethodCallSpec spec = MethodCallSpec.parse(anAttribute);
    // The spec name selects how the loader looks things up, and the argument says what to fetch.
    return iconLoader.load(resources, spec.getName(), spec.getArgument());
  }
  
  public Class convertsTo() {
    return iconLoader.getType();
  }
  
  // Decodes an obfuscated string constant.
  private static String decode(char[] buffer) {
    int i = 0;
    // Single-step variant: XORs each character in place with one of five constants chosen by index
    // modulo 5, then interns it.
    while (i < buffer.length) {
      buffer[i] ^= i % 5 == 0 ? 7 :
                   i % 5 == 1 ? 37 :
                   i % 5 == 2 ? 34 :
                   i % 5 == 3 ? 21 :
                                39;
      i++;
    }
    
    return new String(buffer).intern();
  }
  
  // Private data...
  private final ResourceLookup resources;
  private final TypedResourceLoader iconLoader;
  private static final String[] strings = new String[] {decode("".toCharArray()),
                                                        decode("".toCharArray()),
                                                        decode("".toCharArray())};
}
