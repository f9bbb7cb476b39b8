/*
 * Declares a visitor with one apply overload per settings or value type, so the overload is chosen
 * from the argument's static type.
 */
package vue.exam.driver.ui.components;

public interface ComponentVisitor
{
  public void apply(FontSpec     v);
  public void apply(IconSettings            v);
  public void apply(ColorSettings           v);
  public void apply(ColorSchemeVisitor v);
  public void apply(FlagValue v);
  public void apply(FontSettings   v);
}
