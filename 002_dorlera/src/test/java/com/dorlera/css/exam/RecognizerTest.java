/*
 * Checks how Recognizer splits text into sign, number and suffix, and how recognized values
 * compare.
 */
package com.dorlera.css.exam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RecognizerTest
{
    @Test
    void recognizesNumbersSignsAndSuffixes()
    {
        // Surrounding spaces are ignored; with a suffix the text is a float but not numeric, and
        // asInt truncates toward zero, -12.5 to -12 and 123456789.5 to 123456789.
        Recognizer length = new Recognizer(" -12.5px ");
        assertTrue(length.isFloat());
        assertFalse(length.isNumeric());
        assertEquals('-', length.getLeadingSign());
        assertEquals("-12.5", length.getNumericPart());
        assertEquals("px", length.getSuffix());
        assertEquals(-12, length.asInt());
        assertEquals(1, length.getFractionDigitCount());

        Recognizer plus = new Recognizer("+7");
        assertTrue(plus.isInteger());
        assertTrue(plus.isNumeric());
        assertTrue(plus.isPositive());
        assertEquals(7, plus.asInt());
        assertEquals(123456789, new Recognizer("123456789.5").asInt());

        // A sign without digits, or a second decimal point, leaves no numeric part, and asDouble
        // then gives NaN.
        Recognizer word = new Recognizer("-abc");
        assertFalse(word.hasNumericPart());
        assertFalse(word.isNegative());
        assertTrue(Double.isNaN(word.asDouble()));
        assertFalse(new Recognizer("1.2.3").hasNumericPart());
    }

    @Test
    void comparesByValueAndSuffix()
    {
        // Equality goes by numeric value, so 1.0 and +1 match and hash alike; suffixes compare
        // case-sensitively, plain text after trimming.
        assertEquals(new Recognizer("1.0"), new Recognizer(" +1 "));
        assertEquals(new Recognizer("1.0").hashCode(), new Recognizer(" +1 ").hashCode());
        assertTrue(new Recognizer("12px").isEquivalent(new Recognizer("12.0px")));
        assertFalse(new Recognizer("12px").isEquivalent(new Recognizer("12PX")));
        assertTrue(new Recognizer(" ab ").isEquivalent(new Recognizer("ab")));
    }
}
