package vue.exam.driver.ui.components;

import javax.swing.JComponent;

/**
 * A place in a page that holds one generated component.
 */
public interface ComponentSlot
{
  public JComponent getComponent();
}
