/*
 * Declares a factory that builds an AWT container for a given template type.
 */
package vue.exam.driver.ui.generation;

import java.awt.Container;

import vue.exam.driver.ui.generation.templating.TemplateType;

public interface ContainerFactory {
  public Container create(TemplateType aType);
}
