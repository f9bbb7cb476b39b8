package com.dorlera.css;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dorlera.xhtml.XHTMLBuilder;

import java.io.StringReader;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.Test;

class CSSTextFormattingContextTest
{
    private static int alignmentOf(String style)
    {
        CSSFormattingContext root = new XHTMLBuilder(CSSStyle.make()).build(
                new StringReader("<p style=\"" + style + "\">text</p>"));
        DefaultStyledDocument document = new DefaultStyledDocument();

        root.addStyledTextTo(document, CSSWhiteSpace.makeStatefulToken());

        return StyleConstants.getAlignment(document.getParagraphElement(0).getAttributes());
    }

    @Test
    void leadingAndTrailingFollowTheDirection()
    {
        assertEquals(StyleConstants.ALIGN_LEFT, alignmentOf("text-align: leading"));
        assertEquals(StyleConstants.ALIGN_RIGHT, alignmentOf("text-align: trailing"));
        assertEquals(StyleConstants.ALIGN_RIGHT, alignmentOf("direction: rtl; text-align: leading"));
        assertEquals(StyleConstants.ALIGN_LEFT, alignmentOf("direction: rtl; text-align: trailing"));
    }
}
