package vue.exam.driver.ui.components.flashplayer;

import vue.core.util.StringUtil;
import vue.core.util.Validator;
import vue.exam.RgbColor;

/**
 * Static class that encapsulates parsing RGB color values.
 */
public final class RgbParser {
   private static final String formatErrorPrefix;
   private static final String nullMessage;
   
   /** Prevents creating objects of this type. */
   private RgbParser() { }
   
   /**
    * Parses a RGB value into a new color object.
    * 
    * @param rgb The RGB value to parse.  Must be non-{@code null}.
    * @return A new color whose red, green, and blue values match the specified
    * red, green, and blue values.
    * @throws IllegalArgumentException If {@code rgb} has fewer than 3
    * components, an empty component, or a component that isn't a number.
    */
   public static RgbColor parse(final String rgb) {
      Validator.notNull(nullMessage, rgb);
      String[] components = rgb.split("", 4);
      if (components.length < 3) {
         throw new IllegalArgumentException(formatErrorPrefix + rgb);
      }
      
      try {
         for (int i = 0; i < 3; i++) {
            if (components[i] != null && components[i].length() != 0) {
               continue;
            }
            throw new IllegalArgumentException(formatErrorPrefix + rgb);
         }
         
         int r = parseComponent(components[0]);
         int g = parseComponent(components[1]);
         int b = parseComponent(components[2]);
         return new RgbColor(r, g, b);
      } catch (final NumberFormatException e) {
         throw new IllegalArgumentException(formatErrorPrefix + rgb);
      }
   }

   /**
    * Parses a single color component.
    * @param component The component to parse.
    * @return The parsed value.
    * @throws NumberFormatException If the component isn't a number.
    */
   private static int parseComponent(final String component) {
      return Integer.parseInt(StringUtil.stripNonDigits(component));
   }
   
   static {
      String s = "";
      char[] c = s.toCharArray();
      for (int i = 0, j = c.length; i < j; i++) {
         c[i] ^= (char) ((i % 5 == 0) ? 'F'
               : (i % 5 == 1) ? 'L'
               : (i % 5 == 2) ? 'D'
               : (i % 5 == 3) ? '_'
               : '\\' );
      }
      nullMessage = new String(c).intern();
      
      s = "";
      c = s.toCharArray();
      for (int i = 0, j = c.length; i < j; i++) {
         c[i] ^= (char) ((i % 5 == 0) ? 'F'
               : (i % 5 == 1) ? 'L'
               : (i % 5 == 2) ? 'D'
               : (i % 5 == 3) ? '_'
               : '\\' );
      }
      formatErrorPrefix = new String(c).intern();
   }
}
