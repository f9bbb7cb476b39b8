package vue.exam.driver.ui.layout;

import java.awt.Color;
import java.awt.Insets;

/**
 * A content block: a view with an inset, an optional custom border and
 * background, and the colours it takes from the colour scheme.
 */
public interface BlockView extends LayoutComponent {

  /**
   * Takes up the colours of the colour scheme in force.
   */
  public abstract void configureColor();

  public abstract Color getCustomBackgroundColor();

  public abstract Insets getCustomBorder();

  public abstract Insets getInset();

  public abstract Color getInsetColor();

  public abstract boolean isControlBlock();

  public abstract boolean isCustomBackground();

  public abstract boolean isCustomInsetColor();
}
