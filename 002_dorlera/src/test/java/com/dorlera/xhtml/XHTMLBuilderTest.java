/*
 * Checks that XHTMLBuilder turns XHTML into a tree of formatting contexts with resolved styles,
 * that validate returns problems as ParsingExceptions, and that the default style needs an
 * absolute font size.
 */
package com.dorlera.xhtml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorlera.css.CSSBlockFormattingContext;
import com.dorlera.css.CSSBreakFormattingContext;
import com.dorlera.css.CSSFormattingContext;
import com.dorlera.css.CSSInlineFormattingContext;
import com.dorlera.css.CSSObjectFormattingContext;
import com.dorlera.css.CSSStyle;
import com.dorlera.css.CSSTextFormattingContext;
import com.dorlera.css.ParsingException;

import java.awt.Color;
import java.awt.Font;
import java.io.StringReader;

import org.junit.jupiter.api.Test;

class XHTMLBuilderTest
{
    @Test
    void buildsFormattingContextTree()
    {
        XHTMLBuilder builder = new XHTMLBuilder(CSSStyle.make());
        // The doctype names a DTD that is not there, yet no parsing exception is recorded; the
        // object's tabindex x and the unknown element raise none either.
        CSSFormattingContext root = builder.build(new StringReader(
                "<!DOCTYPE div SYSTEM \"missing.dtd\">"
                + "<div style=\"color: red\">Hi <b>bold</b><i>it</i><br/>x<sup>2</sup><sub>3</sub>"
                + "<p>para <span style=\"font-size: 20pt\">big</span></p>"
                + "<object data=\"d\" type=\"t\" tabindex=\"x\"/><unknown>kept</unknown></div>"));

        assertEquals(0, builder.getParsingExceptions().length);
        CSSFormattingContext div = root.getChild(0);
        // the div's mixed children are split into anonymous blocks around the paragraph
        assertEquals(3, div.getChildCount());
        // The first anonymous block holds the inline run in order: text, b, i, br, the text x, sup
        // and sub at indexes 0 to 6.
        CSSFormattingContext line = div.getChild(0);
        assertTrue(line instanceof CSSBlockFormattingContext);
        assertEquals("Hi ", line.getChild(0).getText());
        // The div's colour reaches its text, and b and i set bold and italic on the fonts of their
        // text children.
        assertEquals(Color.RED, line.getChild(0).getBoundingBlock().getForeground().getValue());
        CSSFormattingContext bold = line.getChild(1);
        assertTrue(bold instanceof CSSInlineFormattingContext);
        assertTrue(bold.getChild(0).getBoundingBlock().getFont().getValue().isBold());
        assertTrue(line.getChild(2).getChild(0).getBoundingBlock().getFont().getValue().isItalic());
        assertTrue(line.getChild(3) instanceof CSSBreakFormattingContext);
        assertEquals("super", line.getChild(5).getBoundingBlock().getFont().getVerticalAlign().getValue());
        assertEquals("sub", line.getChild(6).getBoundingBlock().getFont().getVerticalAlign().getValue());

        CSSFormattingContext para = div.getChild(1);
        assertEquals("para ", para.getChild(0).getText());
        Font big = para.getChild(1).getChild(0).getBoundingBlock().getFont().getValue();
        assertEquals(20, big.getSize());

        // After the paragraph, the object becomes an object context and the unknown element's
        // content a plain text context.
        CSSFormattingContext rest = div.getChild(2);
        assertTrue(rest.getChild(0) instanceof CSSObjectFormattingContext);
        assertTrue(rest.getChild(1) instanceof CSSTextFormattingContext);
        assertEquals("kept", rest.getChild(1).getText());
    }

    @Test
    void validationReturnsParsingExceptions()
    {
        assertEquals(0, XHTMLBuilder.validate(new StringReader("<p>fine <b>text</b></p>")).length);

        ParsingException[] problems = XHTMLBuilder.validate(new StringReader("<div>\n<p>open</div>"));
        assertEquals(1, problems.length);
        assertEquals(ParsingException.Severity.fatalError, problems[0].getSeverity());
        assertEquals(2, problems[0].getErrorLine());
    }

    @Test
    void defaultStyleNeedsAnAbsoluteFontSize()
    {
        // A percentage font size in the default style has nothing to take its share of, so the
        // constructor throws.
        assertThrows(IllegalArgumentException.class, () -> new XHTMLBuilder(CSSStyle.make("font-size: 150%")));
    }
}
