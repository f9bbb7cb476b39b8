package vue.exam.driver.ui.components;

/**
 * Holds a value given as text.
 */
public interface ValueHolder
{
  public String getValue();
}
