package vue.exam.driver.ui.components;

/**
 * Tells the visited components the zoom factor now in force and the font
 * size that goes with it.
 */
public class FontSettings
  implements ComponentMarker
{
  public FontSettings(double f, float s) {factor = f; size = s;}
  private final double factor;
  private final float size;
  public double getFactor() { return factor;}
  public float getSize() { return size;}
}
