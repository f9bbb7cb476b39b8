/*
 * Generates, parses and formats 16-byte identifiers. timeBased mixes calendar fields, random bits
 * and host name bytes, while randomBased draws from secureRandom and forces version and variant
 * bits. parse and format convert between bytes and text by walking TEMPLATE, whose characters mark
 * dashes and high and low hex digits. The static initializer builds the message table and picks
 * secureRandom.
 */
package vue.core.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Random;

public final class UUID2 {
   public static final int BYTE_LENGTH = 16;
   private static final char DASH = '-';
   private static final char HIGH_MARK = 'h';
   private static final char LOW_MARK = 'l';
   private static final String TEMPLATE = decodeString(xorChars(""));
   private static final String randomAlgorithm = decodeString(xorChars(""));
   private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
   private static final Random random = new Random();
   /**
    * Holds a SecureRandom when the algorithm is available, and otherwise the same object as
    * random.
    */
   private static final Random secureRandom;


   private static final String[] strings;

   private UUID2() {
   }

   public static byte[] parse(String sUUID) {
      boolean halt = Validator.halt;
      if(sUUID == null) {
         throw new IllegalArgumentException(strings[9]);
      } else if(sUUID.length() != TEMPLATE.length()) {
         throw new IllegalArgumentException(strings[3]);
      } else {
         int len = TEMPLATE.length();
         byte[] bUUID = new byte[16];
         int uidPosition = 0;
         int i = 0;

         while(len > i) {
            char sChar = sUUID.charAt(i);
            char ch = TEMPLATE.charAt(i);
            // The template holds '-' for a literal dash, 'h' for a high nibble and 'l' for a low nibble.
            switch(ch) {
            case 45:
               if(sChar == ch) {
                  break;
               }

               throw new IllegalArgumentException(strings[10] + i + strings[5] + sUUID + strings[7]);
            case 104:
            case LOW_MARK /*108*/:
               int hexValue = Character.digit(sChar, 16);
               if(hexValue < 0) {
                  throw new IllegalArgumentException(strings[4] + i + strings[11] + sUUID + strings[7]);
               }

               // A high digit sets the upper nibble of the current byte without advancing. The
               // following low digit adds into that byte and advances, so a then 5 give 0xa0 plus
               // 5, which is 0xa5.
               if(ch == HIGH_MARK) {
                  bUUID[uidPosition] = (byte)(hexValue << 4);
                  if(!halt) {
                     break;
                  }
               }

               bUUID[uidPosition++] += (byte)hexValue;
               if(!halt) {
                  break;
               }
            default:
               throw new RuntimeException(strings[8] + ch + strings[6]);
            }

            ++i;
            if(halt) {
               break;
            }
         }

         return bUUID;
      }
   }

   public static String format(byte[] bUUID) {
      boolean halt = Validator.halt;
      if(bUUID == null) {
         throw new IllegalArgumentException(strings[2]);
      } else if(bUUID.length != 16) {
         throw new IllegalArgumentException(strings[3]);
      } else {
         StringBuilder sBuf;
         byte aByte;
         // index starts at 0 and tracks the position in TEMPLATE, moving by one per dash and by
         // two per byte.
         int index = (sBuf = new StringBuilder(TEMPLATE.length())).length();
         int i = 0;

         while(i < 16) {
            String template = TEMPLATE;
            if(halt) {
               return template;
            }

            if(template.charAt(index) == '-') {
               sBuf.append('-');
               ++index;
            }

            aByte = bUUID[i];
            // Masking after the shift drops sign extension: byte 0xa5 is -91, -91 >> 4 is -6, and
            // -6 & 15 is 10, giving a and then 5.
            char highDigit = HEX_DIGITS[aByte >> 4 & 15];
            char lowDigit = HEX_DIGITS[aByte & 15];
            sBuf.append(highDigit).append(lowDigit);
            ++i;
            index += 2;
            if(halt) {
               break;
            }
         }

         return sBuf.toString();
      }
   }

   public static synchronized byte[] timeBased() {
      byte[] baRes = new byte[16];
      Calendar cal = Calendar.getInstance();
      // Fields 14, 13, 12, 11, 5, 2 and 1 are millisecond, second, minute, hour of day, day of
      // month, month and year, each cut to its low 8 bits.
      baRes[0] = (byte)cal.get(14);
      baRes[1] = (byte)cal.get(13);
      baRes[2] = (byte)cal.get(12);
      baRes[3] = (byte)cal.get(11);
      baRes[4] = (byte)cal.get(5);
      baRes[5] = (byte)cal.get(2);
      // The high nibble is fixed at 1 and the low nibble is random, so a draw of 5 gives 0x15.
      baRes[6] = (byte)(16 | random.nextInt(16));
      baRes[7] = (byte)cal.get(1);
      // The top two bits are forced to 10 and the low six are random.
      baRes[8] = (byte)(128 | random.nextInt(64));
      baRes[9] = (byte)random.nextInt(256);
      String hostname = null;

      try {
         hostname = InetAddress.getLocalHost().getHostName();
      } catch (UnknownHostException e) {
         hostname = strings[1];
      }

      String padStr = strings[0];
      // A short host name is padded with the leading part of strings[0] up to that string's
      // length, and exactly that many bytes of its default-charset encoding are copied from index
      // 10.
      if(hostname.length() < strings[0].length()) {
         padStr = strings[0].substring(0, strings[0].length() - hostname.length());
         hostname = hostname + padStr;
      }

      System.arraycopy(hostname.getBytes(), 0, baRes, 10, strings[0].length());
      return baRes;
   }

   public static synchronized byte[] randomBased() {
      byte[] baRes = new byte[16];
      secureRandom.nextBytes(baRes);
      // Forces the high nibble to 4, so random 0xb7 becomes 0x47. Byte 8 keeps its low six bits
      // under a 10 prefix, so 0xff becomes 0xbf.
      baRes[6] = (byte)(64 | baRes[6] & 15);
      baRes[8] = (byte)(128 | baRes[8] & 63);
      return baRes;
   }

   public static boolean usesSecureRandom() {
      // True only when the static initializer obtained a SecureRandom rather than falling back.
      return secureRandom != random;
   }

   /**
    * Single-character inputs are XORed with 46 before decodeString, and longer ones pass
    * unchanged.
    */
   private static char[] xorChars(String s) {
      char[] chars = s.toCharArray();
      if(chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 46);
      }

      return chars;
   }

   /**
    * XORs each character in place with a key that repeats every five positions and interns the
    * result.
    */
   private static String decodeString(char[] chars) {
      int length = chars.length;
      int index = 0;

      while(length > index) {
         switch(index % 5) {
         case 0:
            chars[index] ^= 67;
            break;
         case 1:
            chars[index] ^= 63;
            break;
         case 2:
            chars[index] ^= 93;
            break;
         case 3:
            chars[index] ^= 53;
            break;
         default:
            chars[index] ^= 46;
         }

         ++index;
      }

      return (new String(chars)).intern();
   }

   static {
      strings = new String[]{
         decodeString(xorChars("")),
         decodeString(xorChars("")),
         decodeString(xorChars("")),
         decodeString(xorChars("")),
         decodeString(xorChars("")),
         decodeString(xorChars("")),
         decodeString(xorChars("")),
         decodeString(xorChars("")),
         decodeString(xorChars("")),
         decodeString(xorChars("")),
         decodeString(xorChars("")),
         decodeString(xorChars(""))
      };

      Random instance;
      try {
         instance = SecureRandom.getInstance(randomAlgorithm);
      } catch (NoSuchAlgorithmException e) {
         // Fall back to the plain generator when the algorithm is unavailable.
         instance = random;
      }

      secureRandom = instance;
   }
}
