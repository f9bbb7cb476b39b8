/*
 * Checks the version and variant bits of UUID2's random-based and time-based ids, and that two
 * random ids differ.
 */
package vue.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class UUID2Test {
    @Test
    void randomIdsCarryVersionFourAndTheStandardVariant() {
        byte[] id = UUID2.randomBased();
        assertEquals(UUID2.BYTE_LENGTH, id.length);
        // The high nibble of byte 6 is the version (4), and the top two bits of byte 8 are 10, the
        // standard variant.
        assertEquals(0x40, id[6] & 0xf0);
        assertEquals(0x80, id[8] & 0xc0);
        assertFalse(Arrays.equals(id, UUID2.randomBased()));

        byte[] timed = UUID2.timeBased();
        assertEquals(0x10, timed[6] & 0xf0);
        assertEquals(0x80, timed[8] & 0xc0);
    }
}
