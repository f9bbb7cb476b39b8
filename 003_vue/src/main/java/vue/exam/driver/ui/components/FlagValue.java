/*
 * Wraps one boolean, set at construction and read through isEnabled.
 */
package vue.exam.driver.ui.components;

public class FlagValue
  implements ComponentMarker
{
  public FlagValue(boolean v) {enabled = v;}
  private final boolean enabled;
  public boolean isEnabled() { return enabled;}
}
