package vue.exam.driver.ui.components;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

/**
 * A component with a transparent glass pane over its content: the content
 * components lie under the glass pane, which takes what is drawn over them.
 */
public class GlassPaneComponent
  extends JComponent
{
  private static final long serialVersionUID = 1L;

  private final JComponent glassPane = new JPanel();

  public GlassPaneComponent() {
    setLayout(new OverlayLayout(this));
    glassPane.setOpaque(false);
    super.addImpl(glassPane, null, 0);
  }

  /**
   * @return the glass pane over the content
   */
  public JComponent getGlassPane() {
    return glassPane;
  }

  /**
   * Content goes under the glass pane.
   */
  @Override
  protected void addImpl(Component component, Object constraints, int index) {
    super.addImpl(component, constraints, index < 0 ? getComponentCount() : Math.max(index, 1));
  }

  @Override
  public boolean isOptimizedDrawingEnabled() {
    return false;
  }
}
