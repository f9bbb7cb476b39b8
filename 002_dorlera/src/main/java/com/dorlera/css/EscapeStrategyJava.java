package com.dorlera.css;

  public class EscapeStrategyJava extends EscapeStrategy {
    public static final EscapeStrategy INSTANCE = new EscapeStrategyJava();

    protected EscapeStrategyJava() {
    }

    @Override
    public String escape(String internalForm) {
      if (internalForm == null) {
        return null;
      }

      if (internalForm.length() == 0) {
        return internalForm;
      }

      // approxLength starts at the input length. It grows by 5 for each character below space or
      // above 0x7F, which leaves room for a six-character backslash-u escape, and by 1 for each
      // quote or backslash; named escapes such as newline use only 2 of those 6 slots, so length
      // below tracks what is really written.
      char[] bfr = internalForm.toCharArray();
      int approxLength = bfr.length;

      for (char next : bfr) {
        if ((next < ' ') || (next > '\u007f')) {
          approxLength += 5;
        } else if ((next == '\'') || (next == '\"') || (next == '\\')) {
          approxLength++;
        }
      }

      // Equal lengths mean no character needs escaping, so the input string itself is returned.
      if (approxLength == bfr.length) {
        return internalForm;
      }

      char[] result = new char[approxLength];
      int length = 0;

      for (char next : bfr) {
        if ((next == '\'') || (next == '\"') || (next == '\\')) {
          result[length++] = '\\';
          result[length++] = next;
        } else if ((next >= ' ') && (next <= '\u007f')) {
          result[length++] = next;
        } else {
          // Only characters below space or above 0x7F get here, because 0x7F itself is copied as
          // is: five control characters get two-character named escapes and every other one
          // becomes backslash, u and four hex digits.
          switch (next) {
          case '\b':
            result[length++] = '\\';
            result[length++] = 'b';
            break;

          case '\f':
            result[length++] = '\\';
            result[length++] = 'f';
            break;

          case '\n':
            result[length++] = '\\';
            result[length++] = 'n';
            break;

          case '\r':
            result[length++] = '\\';
            result[length++] = 'r';
            break;

          case '\t':
            result[length++] = '\\';
            result[length++] = 't';
            break;

          default:
            result[length++] = '\\';
            result[length++] = 'u';
            // Digits come from toHex by 4-bit nibble, high nibble first; for example 0x00E9 gives
            // the nibbles 0, 0, 14 and 9.
            result[length++] = toHex[(next >> 12) & 0x0f];
            result[length++] = toHex[(next >> 8) & 0x0f];
            result[length++] = toHex[(next >> 4) & 0x0f];
            result[length++] = toHex[next & 0x0f];

          }
        }
      }

      // The buffer was sized for the worst case, so only its first length slots hold output.
      return String.valueOf(result, 0, length);
    }

    @Override
    public String getName() {
      return "Java";

    }

    @Override
    public int indexOf(String input, int fromIndex, char target) {
      if (input == null) {
        return -1;
      }

      // Quick exit on simple case
      if (input.indexOf("\\") < 0) {
        // With no backslash there are no escapes, so String.indexOf answers directly, and it also
        // handles a negative fromIndex.
        return input.indexOf(target, fromIndex);
      }

      // Can't correctly handle backslash as target
      if (target == '\\') {
        return -1;
      }

      int length = input.length();
      int result = fromIndex;

      // A negative fromIndex is raised to 0 for both scans below.
      if (result < 0) {
        result = 0;
      }

      // A non-hex target cannot sit inside a numeric escape, so a match only has to not follow an
      // odd run of backslashes. A match at fromIndex skips that check.
      if (!isHex(target)) {
        for (; result < length ; result++) {
          result = input.indexOf(target, result);

          if (result < 0) {
            return result;
          }
          if (result == fromIndex) {
            return result;
          }
          // The count covers only the backslashes just before the candidate, back to fromIndex.
          // For the target quote in a, backslash, backslash, quote the count is 2 and the quote
          // matches; with one backslash the count is 1, and the for loop's increment resumes the
          // search one place further.
          int slashes = 0;
          while ((result - slashes > fromIndex) && (result - slashes > 0)
                 && (input.charAt(result - slashes - 1) == '\\')) {
            slashes++;
          }
          if (slashes % 2 == 0) {
            return result;
          }
        }
        return -1;
      } else {
        // Skip over escape sequences so their digits are not matched
        while (result < length) {
          char next = input.charAt(result);

          if (next == target) {
            return result;
          }

          if (next == '\\') {
            result++;

            // A lone backslash at the very end means no match can follow.
            if (result >= length) {
              return -1;
            }

            next = input.charAt(result);

            if (next == 'u') {
              // With u at index k its four digits sit at k+1 to k+4, so adding 5 resumes at k+5;
              // an x escape has two digits, hence 3.
              result += 5;
              continue;
            } else if (next == 'x') {
              result += 3;
              continue;
            } else if (next == 'b' || next == 'f') {
              result++;
              continue;
            } else if (next == '\\') {
              // An escaped backslash; the second one does not start a new escape.
              result++;
              continue;
            } else {
              // For a digit this is the index of the last octal digit consumed. For a letter such
              // as n it returns the backslash index, so the result++ below lands on the letter,
              // which is then tested against target.
              result = endOfOctalEscape(input, result);
            }
          }

          result++;
        }
      }

      return -1;
    }

    @Override
    public String unescape(String externalForm) {
      if (externalForm == null) {
        return null;
      }

      if (externalForm.length() == 0) {
        return externalForm;
      }

      if (externalForm.indexOf('\\') < 0) {
        return externalForm;
      }

      // Each escape takes at least two input characters and yields one, so the output never
      // outgrows the input length.
      char[] bfr = externalForm.toCharArray();
      char[] result = new char[bfr.length];
      int length = 0;

      // escapeState is set by a backslash and cleared when its sequence ends. unicodeCharsLeft
      // counts the hex digits still owed by a u escape (4) or an x escape (2), and
      // maxOctalCharsLeft counts the further octal digits still allowed.
      boolean escapeState = false;
      char unicodeValue = '\0';
      char octalValue = '\0';
      int unicodeCharsLeft = 0;
      int maxOctalCharsLeft = 0;
      int nchars = bfr.length;

      for (int i = 0; i < nchars; i++) {
        char nextChar = bfr[i];

        if (escapeState) {
          if (unicodeCharsLeft > 0) {
            try {
              unicodeValue = nextFromASCII(nextChar, unicodeValue, 4);
            } catch (ParsingException e) {
              // nextFromASCII always reports column 1, so the column is replaced with i + 1, the
              // 1-based position of the bad digit, and the line is kept.
              e.setErrorLocation(e.getErrorLine(), i + 1);

              throw e;
            }

            if (--unicodeCharsLeft == 0) {
              result[length++] = unicodeValue;
              escapeState = false;
            }
          } else if (maxOctalCharsLeft > 0) {
            if ((nextChar >= '0') && (nextChar <= '7')) {
              octalValue = nextFromASCII(nextChar, octalValue, 3);

              if (--maxOctalCharsLeft == 0) {
                escapeState = false;
                result[length++] = octalValue;
              }
            } else {
              // A non-octal character ends the octal escape early. A backslash here keeps
              // escapeState set, so it starts the next escape instead of being emitted.
              result[length++] = octalValue;
              maxOctalCharsLeft = 0;

              if (nextChar != '\\') {
                escapeState = false;
                result[length++] = nextChar;
              }
            }
          } else if (nextChar == 'u') {
            unicodeCharsLeft = 4;
            unicodeValue = '\0';
          } else if ((nextChar >= '0') && (nextChar <= '7')) {
            // A first digit 0-3 allows two more digits and 4-7 only one, which caps the value at
            // octal 377 (255); for example 101 gives 1*64 + 0*8 + 1 = 65.
            maxOctalCharsLeft = (nextChar <= '3') ? 2 : 1;
            octalValue = nextFromASCII(nextChar, '\0', 0);
          } else if (nextChar == 'x') {
            // x reuses the hex path with a two-digit count, so x41 gives 4*16 + 1 = 65.
            unicodeCharsLeft = 2;
            unicodeValue = '\0';
          } else {
            switch (nextChar) {
            case 'b':
              nextChar = '\b';

              break;

            case 'f':
              nextChar = '\f';

              break;

            case 'n':
              nextChar = '\n';

              break;

            case 'r':
              nextChar = '\r';

              break;

            case 't':
              nextChar = '\t';

              break;

            case '\"':

            case '\\':

            case '\'':

              break;

            default:
              // Column 1 + i is the 1-based position of the unrecognised letter, and the line is
              // always 1.
              throw new ParsingException("'\\" + nextChar + "' not valid escape character", 
                                         1,
                                         1 + i);
            }

            result[length++] = nextChar;
            escapeState = false;
          }
        } else if (nextChar == '\\') {
          escapeState = true;
        } else {
          result[length++] = nextChar;
        }
      }

      // Octal digits are optional, so input that ends inside an octal escape is flushed. Any other
      // open escape at the end, such as a lone trailing backslash or a short u escape, is an error
      // at the column just past the last character.
      if (escapeState && (maxOctalCharsLeft > 0)) {
        result[length++] = octalValue;
        escapeState = false;
      }

      if (escapeState) {
        throw new ParsingException("Escape sequence not completed", 
                                   1,
                                   nchars + 1);
      }

      return String.valueOf(result, 0, length);
    }

    // Returns the index of the last character of the octal escape starting at startingIndex
    private int endOfOctalEscape(String input, int startingIndex) {
      // For example, in the text backslash, 1, 0, 1, x, starting at the 1 at index 1: the leading
      // 0-3 digit and two more octal digits move result to 4, and 3 is returned.
      int result = startingIndex;
      int length = input.length();
      char next = input.charAt(result);

      if ((next >= '0') && (next <= '3')) {
        result++;
      }

      if (result < length) {
        next = input.charAt(result);

        if ((next >= '0') && (next <= '7')) {
          result++;
        }

        if (result < length) {
          next = input.charAt(result);

          if ((next >= '0') && (next <= '7')) {
            result++;
          }
        }
      }

      return result - 1;
    }

    /**
     * Shifts the accumulator left by shift bits (4 for hex, 3 for octal, 0 for a first octal
     * digit) and adds the digit's value, 0-15. It does not check the digit against the radix;
     * unescape checks octal digits before calling.
     */
    private char nextFromASCII(char nextChar, char currentChar, int shift) {
      char result = currentChar;

      result <<= shift;

      switch (nextChar) {
      case '0':
        break;

      case '1':
        result++;

        break;

      case '2':
        result += 2;

        break;

      case '3':
        result += 3;

        break;

      case '4':
        result += 4;

        break;

      case '5':
        result += 5;

        break;

      case '6':
        result += 6;

        break;

      case '7':
        result += 7;

        break;

      case '8':
        result += 8;

        break;

      case '9':
        result += 9;

        break;

      case 'a':

      case 'A':
        result += 10;

        break;

      case 'b':

      case 'B':
        result += 11;

        break;

      case 'c':

      case 'C':
        result += 12;

        break;

      case 'd':

      case 'D':
        result += 13;

        break;

      case 'e':

      case 'E':
        result += 14;

        break;

      case 'f':

      case 'F':
        result += 15;

        break;

      // A space or a quote is reported as an incomplete escape rather than an invalid digit. Every
      // error raised here carries column 1 until the caller corrects it.
      case ' ':
        throw new ParsingException("Escape sequence not completed", 
                                   1,
                                   1);

      case '\'':
        throw new ParsingException("Escape sequence not completed", 
                                   1,
                                   1);
      case '\"':
        throw new ParsingException("Escape sequence not completed", 
                                   1,
                                   1);
      default:
        throw new ParsingException("'" + nextChar + "' not valid in numeric escape sequence", 
                                   1,
                                   1);
      }

      return result;
    }
  }
