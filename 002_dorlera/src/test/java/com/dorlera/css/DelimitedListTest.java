/*
 * Checks DelimitedList parsing of quoted and escaped fields, formatting back to text, word
 * splitting, and the 1-based error columns of ParsingException.
 */
package com.dorlera.css;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class DelimitedListTest
{
    @Test
    void parsesQuotedEscapedFieldsAndFormatsThemAgain()
    {
        // Quotes keep the comma in a,b; the space before c is dropped but the one after kept; the
        // empty field becomes null, which formats as nothing between delimiters and is gone after
        // removeNulls from the tab-joined default form.
        DelimitedList list = DelimitedList.parse("'a,b', c ,\"d\\\"e\",,12", ',', '\'', EscapeStrategyJava.INSTANCE);

        assertEquals(Arrays.asList("a,b", "c ", "d\"e", null, "12"), list);
        assertEquals("'a,b','c ','d\"e',,12", list.toString(",", '\'', false));

        list.removeNulls();
        assertEquals("a,b\tc \td\"e\t12", list.toString());
    }

    @Test
    void reportsQuoteErrorsWithColumns()
    {
        ParsingException missing = assertThrows(ParsingException.class,
                () -> DelimitedList.parse("'abc", ',', '\'', EscapeStrategy.NONE));
        // An unclosed quote is reported one past the end, text after a closing quote at that text,
        // and a bad escape at the character after the backslash.
        assertEquals(5, missing.getErrorColumn());

        ParsingException noDelimiter = assertThrows(ParsingException.class,
                () -> DelimitedList.parse("'a'b", ';', '\'', EscapeStrategy.NONE));
        assertEquals(4, noDelimiter.getErrorColumn());

        ParsingException badEscape = assertThrows(ParsingException.class,
                () -> DelimitedList.parse("x,'a\\q'", ',', '\'', EscapeStrategyJava.INSTANCE));
        assertEquals(6, badEscape.getErrorColumn());
    }

    @Test
    void normalizesAndSplitsWords()
    {
        assertEquals("a b", DelimitedList.normalize("  a \n b  "));
        // Punctuation splits words, a repeated word is kept once, and a surrogate pair stays
        // inside its word.
        assertEquals(Arrays.asList("one", "two", "x\uD835\uDC00y"),
                DelimitedList.parseWords("one, two! one x\uD835\uDC00y"));
    }
}
