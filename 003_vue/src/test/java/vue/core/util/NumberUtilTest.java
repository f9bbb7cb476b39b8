/*
 * Checks NumberUtil's rounding and its rejection of bad scales and modes.
 */
package vue.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class NumberUtilTest {
    @Test
    void roundsHalfUpOnTheDecimalValue() {
        // The double 2.675 lies just below 2.675 in binary, so getting 2.68 shows rounding on its
        // decimal form.
        assertEquals(2.68, NumberUtil.round(2.675, 2));
        // Half-up moves away from zero for negatives.
        assertEquals(-1.5, NumberUtil.round(-1.45, 1));
        assertEquals(1.2, NumberUtil.roundTo(1.25, 1, BigDecimal.ROUND_HALF_EVEN));
        assertEquals(0, NumberUtil.compareRounded(1.004, 1.0, 2));
        assertEquals(1, NumberUtil.compareRounded(1.005, 1.0, 2));
        assertThrows(IllegalArgumentException.class, () -> NumberUtil.roundTo(1, -1, 4));
        // Mode 8 is past BigDecimal's legacy rounding constants, and a negative scale is refused.
        assertThrows(IllegalArgumentException.class, () -> NumberUtil.roundTo(1, 1, 8));
    }
}
