package vue.exam.driver.ui.components;

import vue.exam.driver.ui.controller.ColorScheme;

/**
 * Tells the visited components that the colour scheme is now the one held here.
 */
public class ColorSchemeVisitor
  implements ComponentMarker
{
  public ColorSchemeVisitor(ColorScheme v) {scheme = v;}
  private final ColorScheme scheme;
  public ColorScheme getColorScheme() { return scheme;}
}
