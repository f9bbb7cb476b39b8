/*
 * Holds one immutable string and, in toString, formats it together with the runtime class name
 * through a pattern built when the class loads.
 */
package vue.exam.driver.ui.components;

public class NamedValue
  implements ValueHolder
{
  public NamedValue(String v) {
    value = v;
  }
  private final String value;

  // decoded at class load
  private static final String formatString;
  static {
    // Each character is XORed with one of five constants, chosen by its index mod 5, to produce
    // the format pattern.
    String s = "".intern();
    char[] a = s.toCharArray();
    final char pA = 'T';
    final char pB = 17;
    final char pC = 51;
    final char pD = 114;
    final char pE = 98;
    for (int i=0; i<a.length; i++) {
      switch (i%5) {
        case 0: {
          a[i] ^= pA;
          break;
        }
        case 1: {
          a[i] ^= pB;
          break;
        }
        case 2: {
          a[i] ^= pC;
          break;
        }
        case 3: {
          a[i] ^= pD;
          break;
        }
        default: {
          a[i] ^= pE;
          break;
        }
      }
    }
    s = new String(a).intern();
    formatString = s;
  }
	
  @Override
  public String getValue() {return value;}
  @Override
  public String toString() {
    // The class name is passed first and the value second, and getClass() gives the runtime type,
    // so a subclass reports its own name.
    return String.format(
      formatString,
      this.getClass().getName(), getValue());
  }
}
