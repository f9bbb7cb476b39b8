/*
 * Rounds, compares and formats doubles. round and compareRounded both go through roundTo, which
 * rounds via BigDecimal, while formatDecimal uses the default-locale NumberFormat.
 */
package vue.core.util;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class NumberUtil {
   private static final String[] strings;

   /**
    * Both values are rounded first, so 1.234 and 1.2349 at precision 2 both become 1.23 and
    * compare as 0.
    */
   public static int compareRounded(double d1, double d2, int precision) {
      d1 = round(d1, precision);
      d2 = round(d2, precision);
      return Double.compare(d1, d2);
   }

   public static String formatDecimal(double dec, int precision) {
      NumberFormat nf = NumberFormat.getInstance();
      nf.setGroupingUsed(false);
      nf.setMinimumFractionDigits(precision);
      nf.setMaximumFractionDigits(precision);
      return nf.format(dec);
   }

   public static double round(double toRound, int digits) {
      return roundTo(toRound, digits, 4);
   }

   public static double roundTo(double toRound, int decimals, int method) {
      if (decimals < 0) {
         throw new IllegalArgumentException(strings[1]);
      } else if (method < 0 || method > 7) {
         throw new IllegalArgumentException(strings[0] + method);
      } else {
         // Building from the string form rounds the shortest decimal text, not the exact binary
         // value, so 2.675 gives 2.68 at two decimals. NaN or infinity makes the constructor throw
         // NumberFormatException.
         return (new BigDecimal(toRound + "")).setScale(decimals, method).doubleValue();
      }
   }

   private static String decodeString(char[] chars) {
      int length = chars.length;
      int index = 0;

      while(length > index) {
         switch(index % 5) {
         case 0:
            chars[index] ^= 84;
            break;
         case 1:
            chars[index] ^= 9;
            break;
         case 2:
            chars[index] ^= 24;
            break;
         case 3:
            chars[index] ^= 94;
            break;
         default:
            chars[index] ^= 124;
         }

         ++index;
      }

      return (new String(chars)).intern();
   }

   static {
      strings = new String[]{decodeString("".toCharArray()), decodeString("".toCharArray())};
   }
}
