package vue.exam.driver.ui.components;

import javax.swing.JComponent;

/**
 * The content of a page or of a reference tab: its component, the title shown
 * on its tab and its name, which stands in for an empty title.
 */
public interface TabContent
{
  public JComponent getComponent();
  public String getTitle();
  public String getName();
}
