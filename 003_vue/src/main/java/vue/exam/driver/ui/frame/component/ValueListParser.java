package vue.exam.driver.ui.frame.component;

import com.dorlera.css.DelimitedList;
import com.dorlera.css.EscapeStrategy;

/**
 * Parses a list literal, values separated by commas and optionally enclosed
 * in double quotes, into its values.
 */
public final class ValueListParser {
  private ValueListParser() {
  }
  
  public static Object[] parse(String aList) {
    return DelimitedList.parse(aList, ',', '"', EscapeStrategy.NONE).toArray();
  }
}
