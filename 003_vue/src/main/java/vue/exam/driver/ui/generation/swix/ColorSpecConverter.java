/*
 * SwiXML converter that builds a ColorSpec straight from the raw attribute text, doing no trimming
 * or checking of its own; convertsTo reports ColorSpec as its target type.
 */
package vue.exam.driver.ui.generation.swix;

import org.jdom.Attribute;
import org.swixml.Converter;
import org.swixml.Localizer;

import vue.exam.core.ui.util.ColorSpec;

public class ColorSpecConverter implements Converter {
  public ColorSpecConverter() {
    // No-arg constructor    
  }
  
  public Object convert(Class aType, Attribute anAttribute, Localizer aLocalizer) throws Exception {
    return new ColorSpec(anAttribute.getValue());
  }
  
  public Class convertsTo() {
    return ColorSpec.class;
  }
}
