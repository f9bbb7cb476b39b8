package vue.exam.driver.ui.components;

/**
 * Tells the visited components to take up the current colour settings again.
 */
public class ColorSettings
  implements ComponentMarker
{
}
