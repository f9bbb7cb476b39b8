/*
 * Accepts a file only when its whole name matches FileUtil.tempPrefix, then separator, then ext.
 * The regex is compiled once in the constructor, and accept reuses its one Matcher by resetting it
 * to each name.
 */
package vue.core.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ExtensionFilter implements FileFilter {
   private final Matcher matcher;
   private static final String separator = decodeString("".toCharArray());


   final String ext;

   ExtensionFilter(String ext) {
      this.ext = ext;
      // Prefix and extension are quoted so their characters match literally, but separator is not,
      // so it acts as regex syntax.
      this.matcher = Pattern.compile(Pattern.quote(FileUtil.tempPrefix) + separator + Pattern.quote(this.ext)).matcher("");
   }

   public boolean accept(File f) {
      return this.matcher.reset(f.getName()).matches();
   }

   private static String decodeString(char[] chars) {
      int length = chars.length;
      int index = 0;

      while(length > index) {
         switch(index % 5) {
         case 0:
            chars[index] ^= 121;
            break;
         case 1:
            chars[index] ^= 4;
            break;
         case 2:
            chars[index] ^= 92;
            break;
         case 3:
            chars[index] ^= 38;
            break;
         default:
            chars[index] ^= 57;
         }

         ++index;
      }

      return (new String(chars)).intern();
   }
}
