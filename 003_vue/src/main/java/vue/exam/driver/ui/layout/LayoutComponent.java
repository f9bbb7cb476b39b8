/*
 * Visitable layout element that exposes the Swing component it renders.
 */
package vue.exam.driver.ui.layout;

import javax.swing.JComponent;

import vue.exam.driver.ui.components.ComponentVisitor;

public interface LayoutComponent extends ComponentVisitor {

  public abstract JComponent getComponent();
}
