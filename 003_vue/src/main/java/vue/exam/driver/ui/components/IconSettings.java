package vue.exam.driver.ui.components;

/**
 * Tells the visited components to take up the current icon settings again.
 */
public class IconSettings
  implements ComponentMarker
{
}
