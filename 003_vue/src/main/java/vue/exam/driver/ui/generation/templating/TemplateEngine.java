package vue.exam.driver.ui.generation.templating;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.io.StringReader;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.border.Border;

import org.swixml.Converter;
import org.swixml.ConverterLibrary;
import org.swixml.SwingEngine;

import vue.core.util.Validator;
import vue.exam.core.resource.ResourceLookup;
import vue.exam.driver.ui.generation.ContainerFactory;
import vue.exam.driver.ui.generation.swix.BorderFactoryConverter;
import vue.exam.driver.ui.generation.swix.ColorSpecConverter;
import vue.exam.driver.ui.generation.swix.ComboBoxModelConverter;
import vue.exam.driver.ui.generation.swix.ComponentOrientationConverter;
import vue.exam.driver.ui.generation.swix.ResourceConverter;
import vue.exam.driver.ui.generation.swix.ResourceIconLoader;

/**
 * Builds containers from SwiXML descriptions, one description a template
 * type, with the project's converters registered for the types their
 * attributes set: colours, borders, combo-box models, component orientation
 * and icons from the resources.
 */
public class TemplateEngine implements ContainerFactory {
  public TemplateEngine(ResourceLookup theResources, Map<TemplateType,String> theDescriptions) {
    Validator.notNull("theResources", theResources);
    Validator.notNull("theDescriptions", theDescriptions);
    
    descriptions = theDescriptions;
    final ConverterLibrary library = ConverterLibrary.getInstance();
    // colours first: the border converter takes the colour converter in force when it is made
    library.register(Color.class, new ColorSpecConverter());
    library.register(Border.class, new BorderFactoryConverter());
    library.register(ComboBoxModel.class, new ComboBoxModelConverter());
    library.register(ComponentOrientation.class, new ComponentOrientationConverter());
    final Converter icons = new ResourceConverter(theResources, new ResourceIconLoader());
    library.register(icons.convertsTo(), icons);
  }
  
  public Container create(TemplateType aType) {
    final String description = descriptions.get(aType);
    
    if (description == null) {
      throw new IllegalArgumentException("No description for template " + aType);
    }
    
    try {
      return new SwingEngine().render(new StringReader(description));
    } catch (final Exception e) {
      throw new IllegalStateException(e);
    }
  }
  
  // Private data...
  private final Map<TemplateType,String> descriptions;
}
