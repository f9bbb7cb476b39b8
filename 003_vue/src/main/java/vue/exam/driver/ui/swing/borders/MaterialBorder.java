package vue.exam.driver.ui.swing.borders;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

import com.dorlera.css.CSSBorder;

/**
 * A border made of a configured material: a CSS border value such as
 * {@code 2px solid #336699}.
 */
public class MaterialBorder
  extends AbstractBorder
{
  private static final long serialVersionUID = 1L;

  private final Border border;

  /**
   * @param materialSpec the CSS border value
   */
  public MaterialBorder(String materialSpec) {
    border = CSSBorder.make(materialSpec).getValue();
  }

  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    border.paintBorder(c, g, x, y, width, height);
  }

  @Override
  public Insets getBorderInsets(Component c, Insets insets) {
    Insets own = border.getBorderInsets(c);
    insets.set(own.top, own.left, own.bottom, own.right);
    return insets;
  }
}
