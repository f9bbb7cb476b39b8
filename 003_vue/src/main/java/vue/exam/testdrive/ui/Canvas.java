package vue.exam.testdrive.ui;

import javax.swing.JComponent;

/**
 * A testdrive window: a background image on which image buttons and labels
 * are placed.
 */
public interface Canvas
{
  /**
   * Places a component on the background.
   *
   * @param component the component.
   * @param width its width in pixels.
   * @param height its height in pixels.
   * @param positionCode where it goes, one of the compass codes of
   *          {@link javax.swing.SwingConstants} (<code>CENTER</code>,
   *          <code>NORTH</code> ... <code>NORTH_WEST</code>); components
   *          placed at the same code are lined up from left to right.
   */
  public abstract void add(JComponent component, int width, int height, int positionCode);

  public abstract void setTitle(String title);

  public abstract void setVisible(boolean visible);
}
