package com.dorlera.css;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class EscapeStrategyJavaTest
{
    private static final EscapeStrategy JAVA = EscapeStrategyJava.INSTANCE;

    @Test
    void escapesAndUnescapesJavaLiterals()
    {
        String text = "say \"hi\"\n\ttab\\ caf\u00e9";

        assertEquals("say \\\"hi\\\"\\n\\ttab\\\\ caf\\u00E9", JAVA.escape(text));
        assertEquals(text, JAVA.unescape(JAVA.escape(text)));
        assertEquals("AAB\b", JAVA.unescape("\\x41\\101\\u0042\\b"));
        assertEquals("\u0001x", JAVA.unescape("\\1x"));
    }

    @Test
    void reportsTheColumnOfABadEscape()
    {
        ParsingException bad = assertThrows(ParsingException.class, () -> JAVA.unescape("ab\\q"));
        assertEquals(4, bad.getErrorColumn());

        ParsingException badDigit = assertThrows(ParsingException.class, () -> JAVA.unescape("\\u12G4"));
        assertEquals(5, badDigit.getErrorColumn());

        ParsingException unfinished = assertThrows(ParsingException.class, () -> JAVA.unescape("ab\\u12"));
        assertEquals(7, unfinished.getErrorColumn());
    }

    @Test
    void searchSkipsEscapedCharacters()
    {
        assertEquals(4, JAVA.indexOf("a\\\"b\"", 0, '"'));
        assertEquals(6, JAVA.indexOf("\\u0062b", 0, 'b'));
        assertEquals(-1, JAVA.indexOf("\\b", 0, 'b'));
        assertEquals(3, JAVA.indexOf("a\\\\\"", 0, '"'));
        assertEquals(2, JAVA.indexOf("\\\\bb", 0, 'b'));
    }

    @Test
    void noneLeavesTextAlone()
    {
        String text = "a\\\"b";

        assertSame(text, EscapeStrategy.NONE.escape(text));
        assertSame(text, EscapeStrategy.NONE.unescape(text));
        assertEquals(2, EscapeStrategy.NONE.indexOf(text, 0, '"'));
    }
}
