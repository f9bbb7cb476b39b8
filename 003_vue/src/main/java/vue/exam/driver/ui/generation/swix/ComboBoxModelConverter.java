/*
 * Turns an attribute value into a Swing combo box model: ValueListParser splits the text into an
 * array of items, which becomes the element list of a new DefaultComboBoxModel. Each call returns
 * a fresh model, so generated combo boxes never share one.
 */
package vue.exam.driver.ui.generation.swix;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.jdom.Attribute;
import org.swixml.Converter;
import org.swixml.Localizer;

import vue.exam.driver.ui.frame.component.ValueListParser;

public class ComboBoxModelConverter implements Converter {
  public ComboBoxModelConverter() {
    // No-arg constructor
  }
  
  public Object convert(Class aClass, Attribute anAttribute, Localizer aLocalizer) throws Exception {
    final Object[] list = ValueListParser.parse(anAttribute.getValue());
    return new DefaultComboBoxModel(list);
  }
  
  public Class convertsTo() {
    return ComboBoxModel.class;
  }
}
