package vue.core.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The class loads (its decoders return on the empty hidden strings) and its jobs work. */
@Timeout(20)
class StringUtilTest {
    @Test
    void collapsesEveryRunOfWhitespaceToOneSpace() {
        assertEquals("a b", StringUtil.collapseWhitespace("a\tb"));
        assertEquals("a b c", StringUtil.collapseWhitespace(" a \n\t b  c "));
        String plain = "a b";
        assertSame(plain, StringUtil.collapseWhitespace(plain));
        assertEquals("ab", StringUtil.removeWhitespace(" a\tb\n"));
        assertEquals("ab", StringUtil.removeLineBreaks("a\nb"));
    }

    @Test
    void splitsAndReplaces() {
        assertArrayEquals(new String[] {"a", "", "b"}, StringUtil.split("a::::b", "::"));
        assertThrows(IllegalArgumentException.class, () -> StringUtil.split("a", ""));
        assertEquals("x-y-z", StringUtil.replace("x.y.z", ".", "-"));
        assertEquals(Arrays.asList("one", "", "two"), StringUtil.splitLines("one\r\n\ntwo", true));
        assertEquals(Arrays.asList("one", "two"), StringUtil.splitLines("one\r\n\ntwo", false));
        assertEquals(Arrays.asList("a", "b"), StringUtil.splitTokens(" a,b ", ","));
        assertEquals("a, b", StringUtil.join(Arrays.asList("a", "b"), ", "));
    }

    @Test
    void escapesAndUnescapes() {
        assertEquals("a\tb\u00e9\\", StringUtil.unescapeJava("a\\tb\\u00e9\\\\"));
        String plain = "plain text";
        assertSame(plain, StringUtil.escapeJava(plain));
        assertArrayEquals(new byte[] {0x0f, (byte) 0xa0}, StringUtil.hexToBytes("0fA0"));
        assertEquals("0fa0", StringUtil.bytesToHex(new byte[] {0x0f, (byte) 0xa0}));
    }
}
