/*
 * Static string helpers in one class that cannot be instantiated: null-tolerant comparing and
 * trimming, character filtering, splitting and joining, padding and fitting to a width, hex
 * conversion, Java-style escaping and unescaping, line splitting and word wrapping. Most filters
 * build a StringBuilder and return the original instance when no character changed. Exception
 * messages, hex pad templates, the random alphabet and escape sequences come from the private
 * strings table, and lineSeparator comes from a system property whose name decodeString builds;
 * both are set at class initialization, before any method runs. pad is the shared core of
 * rightPad, fit, zeroPadInt and zeroPadFloat, and isDecimal and isDigits reuse the strip methods.
 */
package vue.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import vue.core.EncodingOutputStream;

/**
 * Final with a private constructor, so it is used only through its static members.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * Treats null as the empty string, so equalsNullSafe(null, "") and equalsNullSafe(null, null)
     * are both true.
     */
    public static boolean equalsNullSafe(final String a, final String b) {
        final String aNotNull = toSafeString(a);
        final String bNotNull = toSafeString(b);
        return (aNotNull.equals(bNotNull));
    }

    /**
     * Same null rule with case ignored, e.g. (null, "") and ("Ab", "aB") are both true.
     */
    public static boolean equalsIgnoreCaseNullSafe(final String a,
                                                   final String b) {
        final String aNotNull = toSafeString(a);
        final String bNotNull = toSafeString(b);
        return (aNotNull.equalsIgnoreCase(bNotNull));
    }

    public static String toSafeString(final Object o) {
        // given an object (including a string), return a non-null string.
        final String safeString;
        if (o == null) {
            safeString = "";
        } else {
            safeString = o.toString();
        }
        return safeString;
    }

    /**
     * Tests the chars one at a time with indexOf on str and returns at the first hit, so ("abc",
     * "xb") is true after two checks; null on either side gives false, not an exception.
     */
    public static boolean containsAny(final String str, final String chars) {
        if ((str == null) || (chars == null)) {
            return false;
        }
        char[] charArray = chars.toCharArray();
        for (char characterToCheck : charArray) {
            if (str.indexOf(characterToCheck) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both null and whitespace-only input give null; otherwise the trimmed text, e.g. "  a " gives
     * "a".
     */
    public static String trimToNull(String str) {
        if (str == null) {
            return null;
        }
        String trimmed = str.trim();
        if (trimmed.length() == 0) {
            return null;
        }
        return trimmed;
    }

    /**
     * Splits on the whole delimiter, not on any of its chars, resuming indexOf just past each
     * match. Empty pieces before or between delimiters are kept, but the loop stops once lastIndex
     * reaches the end, so a trailing delimiter adds no final empty piece: "a,,b" gives [a, , b],
     * ",a" gives [, a], "a," gives [a], and an empty input gives an empty array.
     */
    public static String[] split(final String inputString,
                                 final String splitAtThisString) {
        if (inputString == null) {
            throw new IllegalArgumentException(strings[2]);
        }
        if (splitAtThisString == null) {
            throw new IllegalArgumentException(strings[0]);
        }
        final List splitStringList = new ArrayList();
        final int inputStringLength = inputString.length();
        final int splitAtThisStringLength = splitAtThisString.length();
        // An empty delimiter would match at lastIndex every time without advancing, so it is
        // rejected.
        if (splitAtThisStringLength < 1) {
            throw new IllegalArgumentException(strings[1]);
        }

        int lastIndex = 0;
        while (lastIndex < inputStringLength) {
            final int nextIndex = inputString.indexOf(splitAtThisString,
                    lastIndex);
            if (nextIndex < 0) {
                // grab the last of it
                splitStringList.add(inputString.substring(lastIndex));
                break;
            }
            splitStringList.add(inputString.substring(lastIndex, nextIndex));
            lastIndex = (nextIndex + splitAtThisStringLength);
        }

        return (String[]) splitStringList.toArray(new String[splitStringList
                .size()]);
    }

    /**
     * Reads two hex digits per byte, upper or lower case, high digit first; odd lengths are
     * rejected before any work, so every byte receives both nibbles. Example: "A0ff" gives 0xA0
     * then 0xFF.
     */
    public static byte[] hexToBytes(final String hex) {
        if (hex == null) {
            throw new IllegalArgumentException(strings[11]);
        }
        if ((hex.length() % 2) != 0) {
            throw new IllegalArgumentException(strings[16]);
        }

        byte bytes[] = new byte[hex.length() / 2];
        char chars[] = hex.toCharArray();
        int byteIndex = 0;
        int c = 0;
        for (char hexChar : chars) {

            int nibble = hexChar;
            if ('0' <= nibble && nibble <= '9') {
                nibble = nibble - '0';
            } else {
                hexChar = Character.toLowerCase(hexChar);
                if ('a' <= hexChar && hexChar <= 'f') {
                    nibble = hexChar - 'a' + 10;
                } else {
                    throw new IllegalArgumentException(strings[17] + hexChar
                            + strings[15]);
                }
            }
            // even positions fill the high nibble, odd positions complete the byte
            if ((c & 1) == 0) {
                // Assigning the shifted nibble overwrites the slot, and the next digit adds the
                // low four bits: for "7f", 7 << 4 is 0x70, then adding 15 gives 0x7F and moves
                // byteIndex on.
                bytes[byteIndex] = (byte) (nibble << 4);
            } else {
                bytes[byteIndex++] += nibble;
            }
            c++;
        }

        return bytes;
    }

    /**
     * True when stripNonNumeric removes nothing, so only digits and at most one '.' pass: "3.50"
     * is true, while "3.5.0" and "-3" are false because the second point and the minus sign are
     * dropped.
     */
    public static boolean isDecimal(final String data) {
        if (data == null) {
            return false;
        }
        return data.length() == stripNonNumeric(data).length();
    }

    /**
     * Whitespace-only strings count as empty, unlike String.isEmpty.
     */
    public static boolean isEmpty(final String str) {
        return (str == null) || (str.trim().length() == 0);
    }

    /**
     * Null counts as Latin-1; any char above 255 makes it false, so every surrogate half, and so
     * every supplementary character, fails.
     */
    public static boolean isLatin1(final String sentence) {
        if (sentence == null) {
            return true;
        }
        for (char c : sentence.toCharArray()) {
            if (c > 255) {
                return false;
            }
        }
        return true;
    }

    /**
     * Character.isDigit also accepts Unicode digits from other scripts, so those count here; null
     * gives false.
     */
    public static boolean isDigits(final String digits) {
        return (digits != null) && (digits.length() == stripNonDigits(digits).length());
    }

    /**
     * Keeps each input char not found by a linear indexOf in charsToRemove, e.g.
     * removeChars("a-b-c", "-") gives "abc".
     */
    public static String removeChars(final String dataString,
                                     final String charsToRemove) {
        if (dataString == null) {
            throw new IllegalArgumentException(strings[11]);
        }
        if (charsToRemove == null) {
            throw new IllegalArgumentException(strings[18]);
        }
        if (charsToRemove.length() == 0) {
            return dataString;
        }
        final int dataStringLength = dataString.length();

        final StringBuilder strippedStringBuffer = new StringBuilder(
                dataStringLength);

        for (char c : dataString.toCharArray()) {
            // keep every character that is not one of those to remove
            if (charsToRemove.indexOf(c) < 0) {
                strippedStringBuffer.append(c);
            }
        }

        final String sComm;
        final int commandLength = strippedStringBuffer.length();
        if (commandLength == dataStringLength) {
            // nothing was removed
            sComm = dataString;
        } else {
            sComm = strippedStringBuffer.toString();
        }
        return sComm;
    }

    /**
     * Trims the ends first, then turns each run of whitespace of any kind into one space, so "  a
     * \t\n b " becomes "a b"; added records that the last char written is that space.
     */
    public static String collapseWhitespace(final String source) {
        if (source == null) {
            return source;
        }
        final StringBuilder result = new StringBuilder();
        boolean added = false;
        for (Character c : source.trim().toCharArray()) {
            if (Character.isWhitespace(c)) {
                if (!added) {
                    result.append(" ");
                    added = true;
                } else
                    continue;
            } else {
                added = false;
                result.append(c);
            }
        }
        // contentEquals compares with the builder's text, so an input that is already collapsed
        // comes back as the same instance.
        if (source.contentEquals(result))
            return source;
        return result.toString();
    }

    @Deprecated
    public static String nullToEmpty(final String string) {
        return string == null ? "" : string;
    }

    /**
     * The sign of paddedLength picks the side: positive puts the pad chars before the value,
     * negative puts them after, and its absolute value is the target width. pad("7", 3, '0') gives
     * "007" and pad("7", -3, ' ') gives "7  ". A value already at least that long is returned
     * untouched, never cut.
     */
    public static String pad(final String valueToPad, final int paddedLength,
                             final char charToPadWith) {
        if (valueToPad == null) {
            throw new IllegalArgumentException(strings[11]);
        }
        if (valueToPad.length() >= Math.abs(paddedLength)) {
            return valueToPad;
        }
        boolean leftJustified = (paddedLength >= 0);
        final StringBuilder stringBuffer = new StringBuilder(Math.abs(paddedLength));
        if (!leftJustified) {
            stringBuffer.append(valueToPad);
        }
        for (int i = 0; i < Math.abs(paddedLength) - valueToPad.length(); i++) {
            stringBuffer.append(charToPadWith);
        }
        if (leftJustified) {
            stringBuffer.append(valueToPad);
        }
        return stringBuffer.toString();
    }

    /**
     * Draws each char uniformly from strings[5] with a new Random per call; lengths below 1 give
     * the empty string.
     */
    public static String randomAlphanumeric(final int length) {
        if (length < 1) {
            return empty;
        }
        final String letters = strings[5];
        final int charLength = letters.length();
        final Random aRand = new Random();
        final StringBuilder sb = new StringBuilder(length);
        int i = 0;
        while (i < length) {
            sb.append(letters.charAt(aRand.nextInt(charLength)));
            i++;
        }
        return sb.toString();
    }

    /**
     * Deletes each full occurrence of lineSeparator through replace, so with a two-char separator
     * a lone part of it stays in the text; null data comes back as null.
     */
    public static String removeLineBreaks(final String data) {

        return replace(data, lineSeparator, "");
    }

    /**
     * Replaces non-overlapping matches from left to right, resuming after each match, so
     * replace("aaa", "aa", "b") gives "ba". Null data, or a target equal to its replacement,
     * returns sData unchanged; a null or empty target or a null replacement throws.
     */
    public static String replace(final String sData, final String sToReplace,
                                 final String sReplacementData) {
        if (sToReplace == null) {
            throw new IllegalArgumentException(strings[13]);
        }
        // An empty target would be found at every index without moving forward.
        if (sToReplace.length() == 0) {
            throw new IllegalArgumentException(strings[12]);
        }
        if (sReplacementData == null) {
            throw new IllegalArgumentException(strings[14]);
        }
        if ((sData == null) || sToReplace.equals(sReplacementData)) {
            return sData;
        }
        int offset = 0;
        int lastOffset = offset;
        int iOccurrenceCount = 0;

        final StringBuilder stringBuffer = new StringBuilder();
        offset = sData.indexOf(sToReplace);

        while (offset >= 0) {
            stringBuffer.append(sData.substring(lastOffset, offset))
                    .append(sReplacementData);
            lastOffset = offset + sToReplace.length();
            offset = sData.indexOf(sToReplace, lastOffset);
            iOccurrenceCount++;
        }
        // Copies the tail after the last match; if nothing matched, this builder is discarded
        // below and sData is returned.
        if (lastOffset < sData.length()) {
            stringBuffer.append(sData.substring(lastOffset));
        }
        if (iOccurrenceCount > 0) {
            return stringBuffer.toString();
        } else {
            // Nothing to replace
            return sData;
        }
    }

    /**
     * Rejects negative widths because the sign carries meaning: the width is negated so pad
     * appends spaces after the value, e.g. rightPad("ab", 4) gives "ab  ".
     */
    public static String rightPad(final String valueToPad,
                                  final int paddedLength) {
        if (paddedLength < 0) {
            throw new IllegalArgumentException(strings[3]
                    + paddedLength + strings[4]);
        }
        return pad(valueToPad, -paddedLength/*
                                             * right padding turns the length
                                             * into a negative
                                             */, ' ');
    }

    /**
     * Appends the text of every match in order, e.g. data "a1b22" with pattern \d gives "122"; the
     * pattern is compiled on each call and += builds a new string per match.
     */
    public static String concatMatches(final String data, final String patternString) {
        String result ="";

        final Pattern pattern = Pattern.compile(patternString);
        final Matcher matcher = pattern.matcher(data);

        while(matcher.find())
            result += matcher.group();
        return result;

    }

    /**
     * Keeps chars for which Character.isLetterOrDigit is true, so accented and other Unicode
     * letters survive; the input instance comes back when nothing was dropped.
     */
    public static String stripNonAlphanumeric(final String source) {
        final String result;

        if (source == null) {
            return source;
        }
        final StringBuilder stringBuffer = new StringBuilder(source.length());
        for (char c : source.toCharArray()) {
            if (Character.isLetterOrDigit(c)) {
                stringBuffer.append(c);
            }
        }
        if (stringBuffer.length() == source.length()) {
            result = source;
        } else {
            result = stringBuffer.toString();
        }
        return result;
    }

    public static String stripNonNumeric(final String source) {
        // only the first decimal point is kept, e.g. "$3.50" -> "3.50", "2,500" -> "2500"

        String result;
        if (source == null) {
            return source;
        }
        final StringBuilder stringBuffer = new StringBuilder(source.length());
        boolean decimalPointFound = false;
        for (char c : source.toCharArray()) {
            // A '.' is copied only while decimalPointFound is still false; the flag is set after
            // this check, so the first point passes and later ones are dropped.
            if (('.' == c && ! decimalPointFound) || Character.isDigit(c)) {
                stringBuffer.append(c);
            }
            if ('.' == c) {
                decimalPointFound = true;
            }
        }

        if (stringBuffer.length() == source.length()) {
            result = source;
        } else {
            result = stringBuffer.toString();
        }
        return result;


    }

    /**
     * Drops every char above 0xFF; null in gives null out.
     */
    public static String stripNonLatin1(final String source) {
        if (source == null) {
            return source;
        }
        final StringBuilder stringBuffer = new StringBuilder(source.length());
        for (char c : source.toCharArray()) {
            if (c > 0xFF) {

                continue;
            }
            stringBuffer.append(c);
        }
        if (stringBuffer.length() == source.length()) {
            return source;
        }
        return stringBuffer.toString();
    }

    /**
     * Keeps only Character.isDigit chars, e.g. "(555) 12-3" gives "555123".
     */
    public static String stripNonDigits(final String source) {
        String result;
        if (source == null) {
            return source;
        }
        final StringBuilder stringBuffer = new StringBuilder(source.length());
        for (char c : source.toCharArray()) {
            if (Character.isDigit(c)) {
                stringBuffer.append(c);
            }
        }
        if (stringBuffer.length() == source.length()) {
            result = source;
        } else {
            result = stringBuffer.toString();
        }
        return result;
    }

    /**
     * Removes all whitespace, inner runs included, as judged by Character.isWhitespace.
     */
    public static String removeWhitespace(final String source) {
        if (source == null) {
            return source;
        }
        final StringBuilder stringBuffer = new StringBuilder(source.length());
        for (final char c : source.toCharArray()) {
            if (!Character.isWhitespace(c)) {
                stringBuffer.append(c);
            }
        }
        if (stringBuffer.length() == source.length()) {
            return source;
        }
        return stringBuffer.toString();
    }




    /**
     * A null sText fails with a NullPointerException at toCharArray.
     */
    public static String encodeText(String sText) {
        // writes the text with the platform encoding, then passes those bytes
        // through an EncodingOutputStream into the same buffer

        String sEncodedText = null;

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        PrintWriter out = new PrintWriter(new OutputStreamWriter(byteStream));
        out.write(sText.toCharArray());
        out.flush();
        byte[] bytes = byteStream.toByteArray();
        // Clearing the buffer keeps the first pass's bytes out of the result, since the second
        // stream writes into the same buffer.
        byteStream.reset();

        EncodingOutputStream conversionOut;

        conversionOut = new EncodingOutputStream(byteStream);
        try {
            conversionOut.write(bytes);
            conversionOut.close();

        } catch (IOException e) { }
        // Decodes the collected bytes with the platform default charset; closing a
        // ByteArrayOutputStream does not discard its contents, so reading after close works.
        sEncodedText = byteStream.toString();

        return sEncodedText;

    }



    /**
     * Masking after the shift keeps a negative byte's sign extension out of the table index:
     * (byte) 0xAB is -85, -85 >> 4 is -6, and -6 & 0x0F is 10, giving "ab".
     */
    public static String byteToHex(final byte b) {
        return new String(
                new char[]{hexDigits[b >> 4 & 0x0F], hexDigits[b & 0x0F],});
    }

    /**
     * Two lowercase digits per byte in array order, e.g. {0x0F, (byte) 0xA0} gives "0fa0".
     */
    public static String bytesToHex(final byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException(strings[20]);
        }
        StringBuilder builder = new StringBuilder();
        for (byte aByte : bytes) {
            builder = builder.append(byteToHex(aByte));
        }
        return builder.toString();
    }

    /**
     * Escapes one char with no exemptions.
     */
    public static String escapeChar(final char c) {
        return escapeCharExcluding(c, empty);
    }

    /**
     * Applies escapeChar's rules to every char, with no exemptions.
     */
    public static String escapeJava(final String string) {
        return escapeJavaExcept(string, empty);
    }

    /**
     * Checks in a fixed order: a char listed in nonEscapableChars is returned as is, even a
     * control char or backslash; next the five named control chars map to their table entries;
     * next anything below space or above 0xFF becomes strings[26] plus four hex digits; last a
     * backslash maps to strings[22]. Every other char passes through.
     */
    public static String escapeCharExcluding(final char c,
                                             final String nonEscapableChars) {
        final String sNotEscaped = nonEscapableChars == null ? empty : nonEscapableChars;
        if (sNotEscaped.indexOf(c) >= 0) {
            return String.valueOf(c);
        }
        switch (c) {
            case '\b':
                return strings[27];
            case '\f':
                return strings[25];
            case '\n':
                return strings[21];
            case '\r':
                return strings[23];
            case '\t':
                return strings[24];
        }
        if ((c < ' ') || (c > '\u00FF')) {
            // The short cast turns chars above 0x7FFF negative, and shortToHex keeps only their
            // low four digits, so 0xFFFF still yields ffff.
            return strings[26] + shortToHex((short) c);
        }
        if (c == '\\') {
            return strings[22];
        }
        return String.valueOf(c);
    }

    /**
     * Escapes char by char through escapeCharExcluding; a null exemption list means none.
     */
    public static String escapeJavaExcept(final String string,
                                          final String nonEscapableChars) {
        if (string == null) {
            throw new IllegalArgumentException(strings[11]);
        }

        final StringBuilder stringBuffer = new StringBuilder(string.length());
        for (char c : string.toCharArray()) {
            stringBuffer.append(escapeCharExcluding(c, nonEscapableChars));
        }
        if (stringBuffer.length() == string.length()) {
            // nothing was escaped
            return string;
        }
        return stringBuffer.toString();
    }

    /**
     * Pads Integer.toHexString's unsigned digits by prefixing strings[19] from the digit count
     * onward, so the prefix shrinks as the digits grow; negative values already give eight digits.
     */
    public static String intToHex(final int value) {
        final String string = Integer.toHexString(value);
        return strings[19].substring(string
                .length()) + string;
    }

    /**
     * Same scheme with strings[6]; negative values already give sixteen digits.
     */
    public static String longToHex(final long value) {
        final String string = Long.toHexString(value);
        return strings[6].substring(string
                .length()) + string;
    }

    public static String shortToHex(final short value) {
        // a negative value widens to eight hex digits; only the low four are kept
        final String string = Integer.toHexString(value);
        // Non-negative values are padded from strings[10] like intToHex; (short) -2 widens to
        // fffffffe, whose substring(4) is fffe.
        return (value < 0)?string.substring(4):strings[10].substring(string.length()) + string;
    }

    /**
     * Treats a \r\n pair, a lone \r and a lone \n each as one line end: "a\r\nb" gives [a, b], and
     * "a\n\nb" gives [a, , b] when includeEmptyRows is true and [a, b] when false.
     */
    public static List<String> splitLines(final String data,
                                          final boolean includeEmptyRows) {
        if (data == null) {
            throw new IllegalArgumentException(strings[11]);
        }
        final String looseEnds;
        // A final line feed is added when the text does not end in a break so the loop emits the
        // last line; text that already ends in a break gets nothing extra, so no trailing empty
        // row appears.
        if (data.endsWith("\r") || data.endsWith("\n")) {
            looseEnds = data;
        } else {
            looseEnds = data + "\n";
        }
        final List<String> stringList = new ArrayList<String>();
        int charPtr = 0;
        int prevPtr = 0;
        final int dataLength = looseEnds.length();

        while (charPtr < dataLength) {

            final char charAtPosition = looseEnds.charAt(charPtr);
            if (charAtPosition == '\r') {
                if (includeEmptyRows
                        || (charPtr - prevPtr) > 0) {
                    stringList.add(looseEnds.substring(prevPtr, charPtr));
                }

                // Skipping the \n of a \r\n pair stops it from being read as a second, empty line.
                if ((charPtr + 1 < dataLength) && (looseEnds.charAt(charPtr + 1) == '\n')) {
                    charPtr++;
                }
                prevPtr = charPtr + 1;
            } else
                /* a line feed on its own ends the line */
                if (charAtPosition == '\n') {
                    if (includeEmptyRows
                            || (charPtr - prevPtr) > 0) {
                        // Slicing data rather than looseEnds gives the same text, because the only
                        // added char is the final line feed at index data.length(), the highest
                        // end index this slice can use.
                        stringList.add(data.substring(prevPtr, charPtr));
                    }
                    prevPtr = charPtr + 1;
                }
            charPtr++;
        }
        return stringList;

    }

    /**
     * A null collection gives the empty string; elements go through StringBuilder.append(Object),
     * so a null element shows as "null", and the separator goes only between elements: [a, b, c]
     * with ", " gives "a, b, c".
     */
    public static String join(final Collection<?> stuffToJoin,
                              final String joinString) {
        if (joinString == null) {
            throw new IllegalArgumentException(strings[0]);
        }

        final StringBuilder output = new StringBuilder();
        final Iterator<?> iterator =
                (stuffToJoin == null ? Collections.EMPTY_LIST : stuffToJoin).iterator();
        if (iterator.hasNext()) {
            output.append(iterator.next());
            while (iterator.hasNext()) {
                output.append(joinString).append(iterator.next());
            }
        }
        return output.toString();
    }

    /**
     * Breaks at spaces and drops the space used: it looks backward from the last position within
     * the width, then forward from the width, so a word longer than the width makes an over-long
     * line. With width 4, "aa bb cc" becomes aa, bb and cc joined by lineBreakSequence.
     */
    public static String wrapText(final String data,
                                  final String lineBreakSequence, final int numOfCharactersPerLine) {
        StringBuilder output = new StringBuilder();

        int charsProcessed = 0;
        while (charsProcessed < data.length()) {
            int breakPoint = 0;
            //Find the first break point
            if (charsProcessed + numOfCharactersPerLine < data.length()) {
                for (int i = (charsProcessed + numOfCharactersPerLine) - 1;
                     i > charsProcessed;
                     i--) {
                    if (data.charAt(i) == ' ') {
                        breakPoint = i;
                        break;
                    }
                }
                //If we didn't find one, search forward
                if (breakPoint == 0) {
                    for (int i = charsProcessed + numOfCharactersPerLine, length = data.length();
                         i < length;
                         i++) {
                        if (data.charAt(i) == ' ') {
                            breakPoint = i;
                            break;
                        }
                    }
                }
            }
            //If we still haven't found one, then run from here to the end
            if (breakPoint == 0) {
                output.append(data.substring(charsProcessed));
                break;
            } else {
                //If we found one, then run from here to the breakpoint and add the lineBreak sequence
                output.append(data.substring(charsProcessed, breakPoint)).append(lineBreakSequence);
                // Steps past the space at the break so the next line does not start with it.
                charsProcessed = breakPoint + 1;
            }
        }
        return output.toString();
    }

    /**
     * Trims first; null or blank input gives an empty list, and null or empty delimiters give the
     * trimmed text as the one token. StringTokenizer treats each delimiter char separately and
     * skips empty tokens, so "a,,b" with "," gives [a, b].
     */
    public static List<String> splitTokens(final String stringToSplit,
                                           final String delimiters) {
        final String trimmedStringToSplit = stringToSplit == null ? empty : stringToSplit.trim();
        final List<String> tokensFound = new ArrayList<String>();
        if (trimmedStringToSplit.length() == 0) {
            return tokensFound;
        }
        if ((delimiters == null) || (delimiters.length() == 0)) {
            tokensFound.add(trimmedStringToSplit);
            return tokensFound;
        }
        final StringTokenizer st = new StringTokenizer(trimmedStringToSplit,
                delimiters);
        while (st.hasMoreTokens()) {
            tokensFound.add(st.nextToken());
        }
        return tokensFound;
    }

    /**
     * Reverses the five named escapes and the four-digit u escape; after a backslash any other
     * char is kept as itself with the backslash dropped, so a doubled backslash becomes one.
     * Returns the input instance when the length is unchanged.
     */
    public static String unescapeJava(final String string) {
        if (string == null) {
            throw new IllegalArgumentException(strings[11]);
        }
        final char[] chars = string.toCharArray();
        final StringBuilder stringBuffer = new StringBuilder(string.length());

        for (int i = 0; i < string.length(); ) {
            char c = chars[i];
            if (c == '\\') {
                c = chars[++i];
                switch (c) {
                    case 'b':
                        c = '\b';
                        break;
                    case 'f':
                        c = '\f';
                        break;
                    case 'n':
                        c = '\n';
                        break;
                    case 'r':
                        c = '\r';
                        break;
                    case 't':
                        c = '\t';
                        break;
                    case 'u':
                        // four hex digits follow
                        c = (char) (Character.digit(string.charAt(++i), 16) << 12);
                        c |= (Character.digit(string.charAt(++i), 16) << 8);
                        c |= (Character.digit(string.charAt(++i), 16) << 4);
                        c |= Character.digit(string.charAt(++i), 16);
                        break;
                }
            }
            stringBuffer.append(c);
            i++;
        }
        if (stringBuffer.length() == string.length()) {
            // nothing was unescaped
            return string;
        }
        return stringBuffer.toString();
    }


    /**
     * Forces the result to exactly lengthToUseForBufferLimitation chars: longer text is cut from
     * the end, shorter text is padded through pad, and null counts as empty. leftJustified true
     * passes a positive width, so pad chars go first: fit("ab", 4, '*', true) gives "**ab", false
     * gives "ab**", and fit("abcdef", 4, ...) gives "abcd".
     */
    public static String fit(final String valueToPad,
                             final int lengthToUseForBufferLimitation,
                             final char charToPadWith,
                             final boolean leftJustified) {
        if (lengthToUseForBufferLimitation < 0) {
            throw new IllegalArgumentException(strings[28]
                    + lengthToUseForBufferLimitation + "");
        }
        if ((valueToPad != null) && (valueToPad.length() == lengthToUseForBufferLimitation)) {
            return valueToPad;
        }
        final String properSizedTextFile = toSafeString(valueToPad);
        final String adjustedPath;
        if (properSizedTextFile.length() > lengthToUseForBufferLimitation) {
            adjustedPath = properSizedTextFile.substring(0, lengthToUseForBufferLimitation);
        } else
            adjustedPath = pad(properSizedTextFile,
                    leftJustified ? lengthToUseForBufferLimitation : -lengthToUseForBufferLimitation,
                    charToPadWith);
        return adjustedPath;
    }

    /**
     * Same results as trimToNull: null stays null, blank becomes null, anything else is trimmed,
     * e.g. " x " gives "x".
     */
    public static String blankToNull(final String stringToConvert) {
        if (stringToConvert == null) {
            return stringToConvert;
        }
        final String trimmed = stringToConvert.trim();
        return trimmed.length() == 0 ? null : trimmed;
    }

    /**
     * Rejects infinity, NaN and negative widths, then fills Float.toString's text with zeros on
     * the left: 1.5f at width 6 gives "0001.5"; text already that wide is not cut.
     */
    public static String zeroPadFloat(final float value,
                                      final int lengthOfBufferLimitation) {

        if (Float.isInfinite(value)) {
            throw new IllegalArgumentException(strings[9]);
        }
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException(strings[7]);
        }
        if (lengthOfBufferLimitation < 0) {
            throw new IllegalArgumentException(strings[8]);
        }
        return pad(Float.toString(value), lengthOfBufferLimitation, '0');

    }

    /**
     * Fills the decimal text with zeros on the left: 42 at width 5 gives "00042"; the zeros go
     * before any minus sign, so -5 at width 4 gives "00-5".
     */
    public static String zeroPadInt(final int valueToZeroPad,
                                    final int lengthToUseForBufferLimitation) {

        if (lengthToUseForBufferLimitation < 0) {
            throw new IllegalArgumentException(strings[8]);
        }
        return pad(Integer.toString(valueToZeroPad), lengthToUseForBufferLimitation, ('0'));

    }

    /**
     * Works on the new array from toCharArray, so the literal itself is never changed; only a
     * one-char array is altered, its char xor-ed with 7, while empty arrays and those of two or
     * more chars come back as they are.
     */
    private static char[] xorChars(final String s) {
        final char[] ca = s.toCharArray();
        if (ca.length >= 2) {
            return ca;
        }
        if (ca.length == 0) {
            return ca;
        }
        ca[0] ^= 7;
        return ca;
    }


    private static String decodeString(final char[] ca) {
        // each character is xor-ed with a key chosen by its position modulo 5
        int p = 0;
        while (p < ca.length) {
            final int key;
            switch (p % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 7;
                    break;
            }
            ca[p] ^= key;
            p++;
        }
        // The array was changed in place; intern returns the shared canonical instance for the
        // resulting text.
        return new String(ca).intern();
    }

    /**
     * A compile-time constant, used for empty results and as the no-exemption list for escaping.
     */
    public static final String empty = "";
    /**
     * Read from a system property whose name decodeString builds, falling back to "\n" when the
     * property is unset; removeLineBreaks deletes this sequence.
     */
    public static final String lineSeparator =
            System.getProperty(decodeString(xorChars("")), "\n");
    /**
     * Lowercase digits indexed by nibble value 0 to 15 for byteToHex.
     */
    private static char[] hexDigits = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
            'd', 'e', 'f'};

    /**
     * Built once at class initialization; callers pick entries by fixed index as exception
     * messages, hex pad templates, the random alphabet and escape sequences, so reordering entries
     * changes their output.
     */
    private static final String[] strings = new String[]{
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
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")) } ;
}
