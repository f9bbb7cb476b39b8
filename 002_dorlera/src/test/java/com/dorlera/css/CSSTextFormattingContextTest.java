/*
 * Checks how text-align and direction become the Swing alignment of a paragraph's styled text.
 * alignmentOf parses one p element, lays it out into a panel with a viewer that gives text its
 * recommended panel and objects a button, then writes the styled text into a fresh document and
 * reads the alignment of its first paragraph.
 */
package com.dorlera.css;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dorlera.example.XHTMLViewer;
import com.dorlera.xhtml.XHTMLBuilder;

import java.io.StringReader;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.Test;

class CSSTextFormattingContextTest
{
    /**
     * Wraps the style around plain text; the other form takes any XHTML content for the paragraph.
     */
    private static int alignmentOf(String style)
    {
        return alignmentOf(style, "text");
    }

    private static int alignmentOf(String style, String content)
    {
        CSSFormattingContext root = new XHTMLBuilder(CSSStyle.make()).build(
                new StringReader("<p style=\"" + style + "\">" + content + "</p>"));
        JPanel host = new JPanel(null);
        // Layout needs a containing block first; 400 by 300 is the initial one here.
        root.configureInitialContainingBlock(400, 300, true, false);
        // an object's placeholder is written only once the factory resolved it to a component;
        // text keeps a pane of its own, so the root writes it too
        root.layout(host, new XHTMLViewer(host) {
            @Override
            public JComponent getText(CSSFormattingContext context) {
                return context.getRecommendedPanel();
            }

            @Override
            public JComponent resolveReference(CSSFormattingContext parent, String namespace, String paneID) {
                return new JButton("object");
            }
        });
        DefaultStyledDocument document = new DefaultStyledDocument();

        // A fresh stateful white-space token is made for this one write.
        root.addStyledTextTo(document, CSSWhiteSpace.makeStatefulToken());

        return StyleConstants.getAlignment(document.getParagraphElement(0).getAttributes());
    }

    @Test
    void leadingAndTrailingFollowTheDirection()
    {
        // leading and trailing resolve against the direction: left and right in left-to-right
        // text, swapped under rtl, and the same holds when the paragraph holds only an object.
        assertEquals(StyleConstants.ALIGN_LEFT, alignmentOf("text-align: leading"));
        assertEquals(StyleConstants.ALIGN_RIGHT, alignmentOf("text-align: trailing"));
        assertEquals(StyleConstants.ALIGN_RIGHT, alignmentOf("direction: rtl; text-align: leading"));
        assertEquals(StyleConstants.ALIGN_LEFT, alignmentOf("direction: rtl; text-align: trailing"));
        assertEquals(StyleConstants.ALIGN_RIGHT,
                alignmentOf("direction: rtl; text-align: leading", "<object data=\"d\" type=\"t\"/>"));
        // with no text-align, the initial value is leading too
        assertEquals(StyleConstants.ALIGN_RIGHT, alignmentOf("direction: rtl"));
        assertEquals(StyleConstants.ALIGN_RIGHT, alignmentOf("direction: rtl", "<object data=\"d\" type=\"t\"/>"));
    }
}
