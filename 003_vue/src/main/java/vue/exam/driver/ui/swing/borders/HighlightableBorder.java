package vue.exam.driver.ui.swing.borders;

import javax.swing.border.Border;

/**
 * A border with two states of its own: highlighted (the pointer or the focus
 * is on what it surrounds) and selected.
 */
public interface HighlightableBorder
  extends Border
{
  public void setHighlighted(boolean highlighted);

  public void setSelected(boolean selected);
}
