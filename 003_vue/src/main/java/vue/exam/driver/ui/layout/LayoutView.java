/*
 * Visitable view built by a content layout, exposing its Swing component and whether its panes
 * have been scrolled to the end.
 */
package vue.exam.driver.ui.layout;

import javax.swing.JComponent;

import vue.exam.driver.ui.components.ComponentVisitor;

public interface LayoutView extends ComponentVisitor {

  public abstract JComponent getComponent();

  public abstract boolean isScrolledToEnd();

  public abstract boolean isMainScrolledToEnd();
}
