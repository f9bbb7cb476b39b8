package com.dorlera.css.exam;

/**
 * The simple parser is designed to recognize the potential structure of a
 * string representation without actually converting that representation into
 * some other form. Partial meaning can be gleaned about the string from
 * some properties in the parser such as the leading sign and suffix. The ability
 * to work with numbers in string form is a crucial function of this class,
 * because this saves the work of constantly converting a number to a string,
 * then back to a number.
 */
public class Recognizer
{
    /**
     * Flag indicating whether this is a float.
     */
    private boolean isFloat = false;

    /**
     * Flag indicating whether this is an integer.
     */
    private boolean isInteger = false;

    /**
     * Recognized leading sign, or 0 if none found.
     */
    private char leadingSign = 0;

    /**
     * The unmodified, original string.
     */
    private String original = null;

    /**
     * Recognized suffix, if any, that follows the numeric part - which can be
     * and empty string if no suffix is present
     */
    private String suffix = "";

    /**
     * Number of digits prior to the decimal point in the ultimate number
     */
    private int integerDigitCount = 0;

    /**
     * Number of digits after the decimal point in the ultimate number
     */
    private int fractionDigitCount = 0;

    /**
     * The numeric part of the string that is either a float or an integer.
     */
    private String numericPart = "";

    /**
     * Constructs a new Recognizer object from string value.
     *
     * @param source the value whose structure is to be recognized
     */
    public Recognizer(String source) {
        // The source is kept even when null or blank, so toString and isNull report it. Blank
        // input leaves both flags false, numericPart "" and suffix "".
        this.original = source;

        if(isBlank()) {
            return;
        }

        final int end = source.length();
        int startIndex, stopIndex;
        char ch = 0;

        // For the first character, skip to the first non-blank character.
        for(startIndex = 0; startIndex < end; startIndex++) {
            ch = source.charAt(startIndex);
            // Character.isWhitespace is false for a non-breaking space, so that character stops
            // the skip.
            if(ch != ' ' && !Character.isWhitespace(ch)) {
                break;
            }
        }

        // The isBlank guard uses the same whitespace test, so a non-blank character exists and
        // startIndex is below end here.
        stopIndex = startIndex;

        // If the next character is a sign then accept it but, should it not
        // be present, allow the parsing (for numbers) to continue.
        if(ch == '+' || ch == '-') {
            // The sign stays inside numericPart because the substring below starts at startIndex.
            // It is cleared again if no number is recognized.
            leadingSign = ch;
            stopIndex++;
        }

        int numericCount = 0;
        int decimalCount = 0;

        // Don't recognize strings with more than one decimal point
        // Also, don't recognize strings with no numeric digits
        while(stopIndex < end) {
            ch = source.charAt(stopIndex);
            if(ch >= '0' && ch <= '9') {
                numericCount++;
                if(decimalCount == 0) {
                    integerDigitCount++;
                } else {
                    fractionDigitCount++;
                }
            } else if(ch == '.') {
                decimalCount++;
            } else {
                break;
            }
            stopIndex++;
        }

        // On these exits only the sign is cleared. The digit counts keep what was scanned, while
        // numericPart and suffix stay "" and both flags stay false.
        if(decimalCount > 1) {
            leadingSign = 0;
            return;
        }

        // A lone sign or point, such as "+" or ".", has no digits and is not recognized.
        if(numericCount == 0) {
            leadingSign = 0;
            return;
        }

        this.numericPart = source.substring(startIndex, stopIndex);

        // Suffix can be empty
        suffix = trimWhitespace(source.substring(stopIndex));

        // Exactly one point makes a float even with no digits on one side. "7." and ".5" are both
        // floats.
        if(decimalCount == 1) {
            isFloat = true;
        } else {
            isInteger = true;
        }
    }

    /**
     * Constructs a default instance.
     */
    public Recognizer()
    {
    }

    /**
     * Converts this recognized value to a double. If the underlying value
     * is not a numeric, then Double.NaN is returned and this can be checked
     * with <code>Double.isNaN(double)</code>.
     *
     * @return the double value of this recognized number or Double.NaN if
     *  not numeric
     */
    public double asDouble() {
        try {
            if(!hasNumericPart()) {
                return Double.NaN;
            } else {
                // numericPart holds only an optional sign, digits and one point with at least one
                // digit, which parseDouble accepts.
                return Double.parseDouble(numericPart);
            }
        } catch(NumberFormatException e) {
            return Double.NaN;
        }
    }

    /**
     * Accesses this numeric data as a float. If the container is not a numeric
     * then Float.NaN is returned (this can be checked with Float.isNaN(float)).
     *
     * @return the float value of the number or Float.NaN if not a number
     */
    public float asFloat() {
        try {
            if(!hasNumericPart()) {
                return Float.NaN;
            } else {
                return Float.parseFloat(numericPart);
            }
        } catch(NumberFormatException e) {
            return Float.NaN;
        }
    }

    /**
     * Accesses this numeric data as an integer.
     *
     * @return the int value.
     */
    public int asInt() {
        if(isInteger) {
            // Values outside int range make parseInt throw NumberFormatException, which is not
            // caught here.
            return Integer.parseInt(trimLeadingPlus());
        } else if(isFloat) {
            // The cast truncates toward zero and saturates. "-2.7" gives -2, and a float beyond
            // int range gives Integer.MAX_VALUE or MIN_VALUE.
            return (int) asDouble();
        } else {
            // A value that is not recognized returns 0, which cannot be told apart from a parsed
            // "0".
            return 0;
        }
    }

    /**
     * Compares the specified object with this recognizer for equality.
     * If an actual object is specified, the comparison will run
     * <code>Object.toString().equals(Object.toString())</code>.
     *
     * @param obj object to compare
     * @return true if the objects are equal, false otherwise
     */
    @Override
    public boolean equals(Object obj) {

        if(obj == this) {
            return true;
        }

        if(!(obj instanceof Recognizer)) {
            return false;
        }

        Recognizer that = (Recognizer) obj;

        // If both are null, they are equal
        if(that.isNull() && isNull()) {
            return true;
        }

        // If both are numeric, compare the numbers
        if(that.isNumeric() && this.isNumeric()) {
            // Numbers without suffixes compare by value regardless of form. "1.0", "+1" and " 1 "
            // are all equal.
            return that.asDouble() == this.asDouble();
        }

        // Anything else compares the original strings exactly, so "1px" and " 1px" differ here.
        if(this.original != null) {
            // Now do a direct string comparison
            return this.original.equals(obj.toString());
        } else {
            // This is null while the other is not
            return false;
        }
    }

    /**
     * Returns a hash code consistent with {@link #equals(Object)}.
     *
     * @return the hash code of this recognizer
     */
    @Override
    public int hashCode() {
        if(isNumeric()) {
            // Adding 0.0 turns -0.0 into 0.0, which equals treats as the same value.
            return Double.valueOf(asDouble() + 0.0).hashCode();
        }
        return original == null ? 0 : original.hashCode();
    }

    /**
     * Accesses the number of digits to the "right" of the decimal point.
     *
     * @return for a float: the number of digits to the right of the decimal
     *  point in the number; otherwise zero
     */
    public int getFractionDigitCount() {
        return fractionDigitCount;
    }

    /**
     * Accesses the number of digits to the left of the decimal point in the
     * number.
     *
     * @return the number of digits to the left of the decimal point in the
     *  number
     */
    public int getIntegerDigitCount() {
        return integerDigitCount;
    }

    /**
     * Accesses the leading sign list by this recognizer.
     * @return the leading sign, '+', '-', or 0
     */
    public char getLeadingSign() {
        return leadingSign;
    }

    /**
     * Retrieves the numeric part of this number if it has one.
     *
     * @return the numeric part in string form
     */
    public String getNumericPart() {
        return numericPart;
    }

    /**
     * Accesses the suffix recognized by this parser.
     *
     * @return the suffix
     */
    public String getSuffix() {
        return suffix;
    }

    /**
     * Indicates whether the recognizer has a numeric part (which is either
     * an integer or a float)
     *
     * @return true if either isInteger() or isFloat() evaluates
     *  to true, false otherwise
     */
    public boolean hasNumericPart() {
        return (isInteger || isFloat);
    }

    /**
     * Checks whether this value has a suffix that exists after any numeric
     * component.
     *
     * @return true if this value has a suffix which follows that numeric
     *  part if one exists, and false otherwise
     */
    public boolean hasSuffix() {
        // A suffix counts only after a recognized number. "px" alone has no suffix.
        if(isEmpty()) {
            return false;
        }

        if(!hasNumericPart()) {
            return false;
        }

        return suffix.length() != 0;
    }

    /**
     * Checks whether the string source container is blank (null or empty)
     * after trimming whitespaces from the ends.
     *
     * @return true if the source string container is empty, false otherwise
     */
    public boolean isBlank() {
        return isBlank(original);
    }

    /**
     * Indicates whether the specified value is null or is empty after
     * triming any leading or trailing whitespaces from the ends.
     *
     * @param source the value to check
     *
     * @return true if the value is null or is empty, false otherwise
     */
    public static boolean isBlank(String source) {
        // Null and empty are handled first; trimWhitespace returns them unchanged.
        if(isEmpty(source)) {
            return true;
        }

        source = trimWhitespace(source);

        return source.length() == 0;
    }

    /**
     * Checks whether the source string container is empty.
     *
     * @return true if the source string container is empty, false otherwise
     */
    public boolean isEmpty() {
        return isEmpty(original);
    }

    /**
     * Checks whether the specified string object is empty (null or zero
     * length). The specified string object is not trimmed prior to
     * determination, so this will be false for a whitespace string.
     *
     * @param source the string to check (may be null)
     *
     * @return true if the source is null or zero length, false otherwise
     */
    public static boolean isEmpty(String source) {
        if(source == null) {
            return true;
        } else {
            return source.length() == 0;
        }
    }

    /**
     * Checks whether <code>obj</code> is "the same" as this recognizer.
     * <ul>
     *  <li>Numbers need only be numerically equivalent.
     *  <li>Empty string are "the same"</li>
     *  <li>White space strings are the "same"</li>
     *  <li>If string and the number is the same and the suffixes are not the
     *  same, then the two are therefore not the same.</li>
     * </ul>
     *
     * @param obj the object to check for equivalency.
     *
     * @return true if the underlying values are equivalent, false otherwise.
     */
    public boolean isEquivalent(Recognizer obj) {
        // Uses the same string check as equals(Object)
        if(equals(obj)) {
            return true;
        }

        // First things first. Make sure the specified obj isn't null
        if(obj == null) {
            // equals(null) is false, so a null argument is equivalent only when this source is
            // null.
            return this.isNull();
        } else if(obj.hasNumericPart()) {
            // If that is numeric, then compare the numbers and return
            // whether the numeric portion of the value and the suffix of
            // the specified value are the same
            if(!hasNumericPart()) {
                // If this doesn't have a numeric part then they're not equal
                return false;
            }

            // Numbers are compared as doubles and suffixes exactly after trimming. "12px" matches
            // "12.0px" but not "12PX".
            if(obj.asDouble() != this.asDouble()) {
                return false;
            }

            return obj.getSuffix().equals(getSuffix());
        } else {
            // Do a string comparison.
            String text1 = trimWhitespace(obj.toString());
            String text2 = isNull() ? null : this.toString().trim();

            // Empty and whitespace-only strings both trim to "" and so match each other.
            return text1 != null && text1.equals(text2);
        }
    }

    /**
     * Trims any leading or trailing whitespace from the specified text.
     *
     * @param source the value to trim.
     *
     * @return If the value is null or empty, it is returned unchanged,
     *  otherwise text without padded whitespace is returned
     */
    public static String trimWhitespace(String source) {
        if(source == null) {
            return source;
        } else if(source.length() == 0) {
            return source;
        }

        final int length = source.length();
        int left, right;
        char ch;

        // Find the left and right extents of the string
        for(left = 0; left < length; left++) {
            ch = source.charAt(left);
            if(ch != ' ' && !Character.isWhitespace(ch)) {
                break;
            }
        }

        // The right scan stops at left, so an all-whitespace string gives an empty result.
        // Example: "  " has left 2 and right 1, giving substring(2, 2).
        for(right = length - 1; right >= left; right--) {
            ch = source.charAt(right);
            if(ch != ' ' && !Character.isWhitespace(ch)) {
                break;
            }
        }

        return source.substring(left, right + 1);
    }

    /**
     * Checks whether this recognized decimal number has a float like structure.
     *
     * @return true if the recognized decimal number is a float, false otherwise
     */
    public boolean isFloat() {
        return isFloat;
    }

    /**
     * Checks whether this expression is an integer.
     *
     * @return true if this expression is an integer, false otherwise
     */
    public boolean isInteger() {
        return isInteger;
    }

    /**
     * Checks whether this is a numeric (with or without a suffix) value and
     * that value is negative.
     *
     * @return true if the value is negative, false if not numeric or positive
     */
    public boolean isNegative() {
        // The sign is cleared when no number is recognized, so "-abc" is not negative.
        return leadingSign == '-';
    }

    /**
     * Checks whether the underlying string container exists.
     *
     * @return true if the underlying string container is null; otherwise false
     */
    public boolean isNull() {
        return this.original == null;
    }

    /**
     * Checks whether the recognized value is a number (either int or float)
     * and it has no suffix.
     *
     * @return true if the recognized number is an integer or a float and the
     *  suffix is an empty string, false if the suffix is present
     */
    public boolean isNumeric() {
        // A suffix disqualifies the value: "12px" has a numeric part but is not numeric.
        return (isInteger || isFloat) && suffix.length() == 0;
    }

    /**
     * Checks whether this is a numeric (either int or float) <u>and</u> the
     * value of that number is positive.
     *
     * @return true if the value is positive, false if not numeric or negative
     */
    public boolean isPositive() {
        if(!hasNumericPart()) {
            return false;
        } else {
            // An unsigned number counts as positive, including "0".
            return !hasLeadingSign() || leadingSign == '+';
        }
    }

    /**
     * The unaltered, string representation of this parser result.
     *
     * @return the object's string representation
     */
    @Override
    public String toString() {
        return original;
    }

    /**
     * Trims any leading plus sign
     *
     * @return the input number with any possible leading + sign removed.
     *  Otherwise the input parameter is returned
     */
    private String trimLeadingPlus() {
        if(leadingSign != '+') {
            return numericPart;
        } else {
            // numericPart starts with the sign character, so substring(1) drops exactly that
            // character.
            return numericPart.substring(1);
        }
    }


    /**
     * Checks whether the text recognized by this parser has a leading sign.
     *
     * @return true if the recognized text has an explicit leading sign and
     *  false if not.
     */
    public boolean hasLeadingSign() {
        return this.leadingSign != 0;
    }
}
