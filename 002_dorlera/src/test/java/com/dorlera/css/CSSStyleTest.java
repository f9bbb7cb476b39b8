/*
 * Checks that CSSStyle parses inline declarations into typed values, writes them out as CSS and
 * Swing attributes, rejects bad text, and carries inherited values down a chain of styles. Each
 * test builds styles with CSSStyle.make, passing a parent style first where inheritance is tested,
 * and reads them back through the getters or through addAttributesTo and addSwingAttributeTo.
 */
package com.dorlera.css;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.Test;

class CSSStyleTest
{
    @Test
    void makesTypedStyleFromInlineDeclarations()
    {
        CSSStyle style = CSSStyle.make("font: italic bold 14pt serif; color: #ff0000; "
                + "background-color: rgb(0, 0, 255); margin: 1px 2px 3px 4px; border: 2px solid green; "
                + "padding: 5px; width: 200px; text-align: center; text-indent: 1em; white-space: pre; "
                + CSSMedia.attributeKey + ": print; " + CSSAntiAlias.attributeKey + ": false; "
                + CSSZoom.attributeKey + ": 1.5");

        Font font = style.getFont().getValue();
        assertEquals("serif", style.getFont().getFamily());
        assertEquals(Font.BOLD | Font.ITALIC, font.getStyle());
        assertEquals(14, font.getSize());
        assertEquals(Color.RED, style.getForeground().getValue());
        assertEquals(Color.BLUE, style.getBackground().getValue());
        // The named colour green is expected as (0, 128, 0), not (0, 255, 0); the border colour
        // getter wraps its value twice.
        assertEquals(new Color(0, 128, 0), style.getBorderColor().getValue().getValue());
        assertEquals(CSSWhiteSpace.Behavior.pre, style.getWhiteSpace().getValue());
        assertTrue(style.getMedia().getValue().isPrint());
        assertFalse(style.getAntiAlias().getValue());
        assertEquals(1.5, style.getZoom().getZoomFactor(), 1e-9);

        // Shorthands are expanded into per-side properties: margin's four values run top, right,
        // bottom, left, so the fourth, 4px, becomes margin-left and the third margin-bottom.
        MutableAttributeSet css = new SimpleAttributeSet();
        style.addAttributesTo(css);
        assertEquals("4px", css.getAttribute("margin-left"));
        assertEquals("3px", css.getAttribute("margin-bottom"));
        assertEquals("2px", css.getAttribute("border-top-width"));
        assertEquals("solid", css.getAttribute("border-right-style"));
        assertEquals("5px", css.getAttribute("padding-right"));
        assertEquals("200px", css.getAttribute("width"));

        MutableAttributeSet swing = new SimpleAttributeSet();
        style.addSwingAttributeTo(swing);
        assertTrue(StyleConstants.isBold(swing));
        assertTrue(StyleConstants.isItalic(swing));
        assertEquals(StyleConstants.ALIGN_CENTER, StyleConstants.getAlignment(swing));
        // text-indent 1em resolves against the 14pt font to a first-line indent of 14.
        assertEquals(14f, StyleConstants.getFirstLineIndent(swing), 0.01f);
    }

    @Test
    void rejectsMalformedDeclarationsAndValues()
    {
        // A declaration without a colon fails to parse, so isValid answers false and parse throws
        // ParsingException; make throws IllegalArgumentException for an unknown colour or unit in
        // a well-formed declaration.
        assertTrue(CSSStyle.isValid("color: red"));
        assertFalse(CSSStyle.isValid("color red"));
        assertThrows(ParsingException.class, () -> CSSStyle.parse("color red"));
        assertThrows(IllegalArgumentException.class, () -> CSSStyle.make("color: notacolor"));
        assertThrows(IllegalArgumentException.class, () -> CSSStyle.make("width: 12qq"));
    }

    @Test
    void eachNormalLineHeightFollowsItsOwnFont()
    {
        CSSStyle small = CSSStyle.make("font-size: 10pt; line-height: normal");
        CSSStyle large = CSSStyle.make("font-size: 20pt; line-height: normal");

        // A normal line height is 1.18 times each style's own font size, 10pt giving 11.8 and 20pt
        // giving 23.6, so it is not shared between styles.
        assertEquals(11.8f, small.getLineHeight().getUsedValueInUnscaledPoints(), 0.01f);
        assertEquals(23.6f, large.getLineHeight().getUsedValueInUnscaledPoints(), 0.01f);
    }

    @Test
    void aChildKeepsTheUnderlineThatItsParentInherits()
    {
        CSSStyle underlined = CSSStyle.make("text-decoration: underline");
        // The middle style only says inherit, so the underline must pass through it to a child
        // that never names text-decoration.
        CSSStyle inheriting = CSSStyle.make(underlined, CSSStyle.parse("text-decoration: inherit"));
        CSSStyle child = CSSStyle.make(inheriting, CSSStyle.parse("font-weight: bold"));

        MutableAttributeSet swing = new SimpleAttributeSet();
        child.addSwingAttributeTo(swing);
        assertTrue(StyleConstants.isUnderline(swing));
    }

    @Test
    void oneOffsetLeavesTheOtherSidesAuto()
    {
        CSSStyle style = CSSStyle.make("position: absolute; left: 5px");
        CSSOffsets offsets = style.getBox().getOffsets();
        MutableAttributeSet set = new SimpleAttributeSet();

        // Only left is given: the other offsets are auto, count as 0 in the Insets (top, left,
        // bottom, right) and are written out as the text auto.
        offsets.getTop().addAttributesTo(set);

        assertTrue(offsets.getTop().getValue().isAuto());
        assertEquals(new Insets(0, 5, 0, 0), offsets.getValue());
        assertEquals("auto", set.getAttribute("top"));
    }

    @Test
    void inheritedAndAssembledBoxesAnswerForTheirSizeAndScheme()
    {
        CSSStyle parent = CSSStyle.make("position: absolute; left: 5px");
        // Inheriting the box carries position absolute to the child; a box built from nulls takes
        // its width from the initial containing block, here 300px.
        CSSStyle child = CSSStyle.make(parent, CSSStyle.parse("box: inherit"));
        assertTrue(child.isAbsolute());
        assertFalse(child.getBox().isAuto());

        CSSBox box = CSSBox.make(null, null, null, null, null, null);
        box.configureInitialContainingBlock(CSSLength.make("300px"), CSSLength.make("200px"), false);
        assertEquals(CSSLength.make("300px"), box.getWidth().getValue());
    }
}
