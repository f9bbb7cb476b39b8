/*
 * Checks that DisplayOnlyTextPane collects appended styled text and components until
 * doneAppending, wraps them to its width, never shows a caret or selection, and paints
 * anti-aliased only when asked. Text goes in through append and insertComponent, and doneAppending
 * closes the pane to further appends.
 */
package com.dorlera.css;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.Test;

class DisplayOnlyTextPaneTest
{
    /**
     * Builds a closed pane holding one run at 24 points.
     */
    private static DisplayOnlyTextPane paneWith(String text)
    {
        DisplayOnlyTextPane pane = new DisplayOnlyTextPane();
        MutableAttributeSet attributes = new SimpleAttributeSet();
        StyleConstants.setFontSize(attributes, 24);
        pane.append(text, attributes);
        pane.doneAppending();
        return pane;
    }

    @Test
    void appendsStyledTextAndWrapsItToTheWidth() throws Exception
    {
        DisplayOnlyTextPane pane = new DisplayOnlyTextPane();
        MutableAttributeSet bold = new SimpleAttributeSet();
        StyleConstants.setBold(bold, true);
        JButton embedded = new JButton("b");

        // The first append squeezes the three spaces to one; the embedded component shows in the
        // text as the final period, and index 12 falls in the bold run since "plain text " is 11
        // characters.
        pane.append("plain   text ", SimpleAttributeSet.EMPTY);
        pane.append("bold words here", bold, CSSWhiteSpace.Behavior.normal);
        pane.insertComponent(embedded);
        pane.doneAppending();

        assertEquals("plain text bold words here.", pane.getText());
        assertTrue(StyleConstants.isBold(((StyledDocument) pane.getDocument()).getCharacterElement(12).getAttributes()));
        // the component view adds the component on the event thread
        SwingUtilities.invokeAndWait(() -> { });
        // The component sits inside a container that the pane holds.
        assertSame(pane, embedded.getParent().getParent());
        // After doneAppending, further appends throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> pane.append("late", SimpleAttributeSet.EMPTY));

        Dimension oneLine = pane.getPreferredSize();
        // At a third of the one-line width the text must wrap: the pane grows taller and the last
        // character lies below the first.
        pane.setSize(oneLine.width / 3, 1000);
        Dimension wrapped = pane.getPreferredSize();
        assertTrue(wrapped.height > oneLine.height);
        int last = pane.getDocument().getLength() - 1;
        assertTrue(pane.modelToView2D(last).getY() > pane.modelToView2D(0).getY());
    }

    @Test
    void neitherShowsCaretNorSelects()
    {
        DisplayOnlyTextPane pane = paneWith("some text");

        // EmptyCaret's moveDot moves the mark with the dot, so select leaves nothing selected, and
        // setVisible is ignored.
        pane.select(0, 4);

        assertNull(pane.getSelectedText());
        assertFalse(pane.getCaret().isVisible());
        pane.getCaret().setVisible(true);
        assertFalse(pane.getCaret().isVisible());
    }

    @Test
    void paintsAntiAliasedOnlyWhenAsked()
    {
        // With anti-aliasing the glyph edges add shades between the two colours, so more than two
        // appear; without it only background and text colour remain.
        assertTrue(colorsPainted(true) > 2);
        assertEquals(2, colorsPainted(false));
    }

    private static int colorsPainted(boolean antiAlias)
    {
        DisplayOnlyTextPane pane = paneWith("Wavy");
        pane.setAntiAlias(antiAlias);
        pane.setSize(pane.getPreferredSize());
        BufferedImage image = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        pane.paint(g);
        g.dispose();

        Set<Integer> colors = new HashSet<>();
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                colors.add(image.getRGB(x, y));
            }
        }
        return colors.size();
    }
}
