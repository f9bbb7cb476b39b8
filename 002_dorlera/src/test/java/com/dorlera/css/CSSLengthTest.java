/*
 * Checks CSSLength and CSSUnitOfMeasurement conversions at the screen and print resolutions, and
 * which length strings parse. Both media are built once and passed to every conversion; a null
 * font or containing size is passed wherever the unit does not need it.
 */
package com.dorlera.css;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorlera.css.exam.Media;

import java.awt.Font;

import org.junit.jupiter.api.Test;

class CSSLengthTest
{
    private static final CSSMedia SCREEN = CSSMedia.make(Media.SCREEN);
    private static final CSSMedia PRINT = CSSMedia.make(Media.PRINT);

    @Test
    void convertsUnitsAtScreenAndPrintResolution()
    {
        CSSLength inch = CSSLength.make("1in");

        assertEquals(CSSUnitOfMeasurement.IN, inch.getUnitOfMeasurement());
        // One inch is 72 points on either medium, but 96 scaled pixels on screen and 72 in print;
        // 2em against a 12pt font is 24pt.
        assertEquals(72f, inch.getUsedValueInUnscaledPoints(SCREEN, null, null), 0.001f);
        assertEquals(96, inch.getUsedValueInScaledPixels(SCREEN, null, null));
        assertEquals(72, inch.getUsedValueInScaledPixels(PRINT, null, null));
        assertEquals(24f, CSSLength.make("2em").getUsedValueInUnscaledPoints(SCREEN,
                new Font("Serif", Font.PLAIN, 12), null), 0.001f);
        assertEquals(150, CSSLength.make("50%").getUsedValueInScaledPixels(SCREEN, null, 300f));
        assertEquals(9f, CSSUnitOfMeasurement.fromPixelsToPoints(12, SCREEN), 0.001f);
        assertEquals(12f, CSSUnitOfMeasurement.fromPixelsToPoints(12, PRINT), 0.001f);
        // 10pt on screen is 10 * 96 / 72, about 13.33 pixels, and 14 is expected; 2.54 cm is one
        // inch.
        assertEquals(14, CSSUnitOfMeasurement.fromPointsToPixels(10, SCREEN));
        assertEquals(1f, CSSUnitOfMeasurement.CM.asAnother(2.54f, CSSUnitOfMeasurement.IN), 0.001f);
    }

    @Test
    void validatesLengthText()
    {
        assertTrue(CSSLength.isValid("12px"));
        // A bare number counts as valid; a unit alone or a second decimal point does not.
        assertTrue(CSSLength.isValid("12"));
        assertFalse(CSSLength.isValid("px"));
        assertFalse(CSSLength.isValid("1.5.2em"));
        // A percentage with a null containing size has nothing to take its share of, so it throws.
        assertThrows(IllegalArgumentException.class,
                () -> CSSLength.make("50%").getUsedValueInScaledPixels(SCREEN, null, null));
    }
}
