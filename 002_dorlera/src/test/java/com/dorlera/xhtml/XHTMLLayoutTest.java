/*
 * Lays XHTML out into a null-layout panel and checks where blocks and text land in host
 * coordinates, after the first layout and after doLayout runs again. find searches the component
 * tree depth-first for the DisplayOnlyTextPane holding a text, boxOf returns the bounds of that
 * pane's parent, and textOf the drawn extent of the text, first checking it lies in the pane's
 * visible rectangle. XHTMLViewer.show parses, lays out and installs an XHTMLLayout; one test does
 * those steps by hand to give an object a button.
 */
package com.dorlera.xhtml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorlera.css.CSSFormattingContext;
import com.dorlera.css.CSSStyle;
import com.dorlera.css.DisplayOnlyTextPane;
import com.dorlera.example.XHTMLViewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.io.StringReader;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import org.junit.jupiter.api.Test;

/**
 * Lays a tree out through the example's component factory, as a caller of the library does.
 */
class XHTMLLayoutTest
{
    private static Rectangle boxOf(Container host, String text)
    {
        // The assertion message names the text, so a missing pane says which one.
        DisplayOnlyTextPane pane = find(host, text);
        assertNotNull(pane, text);
        // the padding container of the text's block, in host coordinates
        Component box = pane.getParent();
        return SwingUtilities.convertRectangle(box.getParent(), box.getBounds(), host);
    }

    /**
     * Where the text is drawn, from its first character to its end, in host coordinates; it must
     * not be clipped away.
     */
    private static Rectangle textOf(Container host, String text) throws BadLocationException
    {
        DisplayOnlyTextPane pane = find(host, text);
        assertNotNull(pane, text);
        // The caret rectangles at the text's first index and just past its end unite to cover the
        // run; indexOf finds only the first occurrence.
        int start = pane.getText().indexOf(text);
        Rectangle drawn = pane.modelToView2D(start).getBounds().union(
                pane.modelToView2D(start + text.length()).getBounds());
        assertTrue(pane.getVisibleRect().contains(drawn), text + " is shown");
        return SwingUtilities.convertRectangle(pane, drawn, host);
    }

    private static DisplayOnlyTextPane find(Container parent, String text)
    {
        // Returns the first match in component order, so a text found in two panes yields the
        // earlier one.
        for (Component next : parent.getComponents()) {
            if (next instanceof DisplayOnlyTextPane && ((DisplayOnlyTextPane) next).getText().contains(text)) {
                return (DisplayOnlyTextPane) next;
            }
            if (next instanceof Container) {
                DisplayOnlyTextPane found = find((Container) next, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void laysOutBlocksIntoTheHostAndAgainOnResize()
    {
        JPanel host = new JPanel(null);
        host.setSize(400, 300);
        XHTMLViewer.show(new StringReader("<div style=\"padding: 10px\"><p>Hello</p>"
                + "<p style=\"margin-top: 5px; width: 100px\">World wide web text that wraps</p>"
                + "<p style=\"position: absolute; left: 50px; top: 200px\">Abs</p></div>"), host, 400, 300);

        assertTrue(host.getLayout() instanceof XHTMLLayout);
        // Inside the 10px padding of the 400-wide host the first block starts at (10, 10) and is
        // 400 - 2 * 10 = 380 wide; the second follows 5px lower for its margin and keeps its 100px
        // width; the absolute block is 10 + 50 = 60 across and 10 + 200 = 210 down.
        Rectangle hello = boxOf(host, "Hello");
        Rectangle world = boxOf(host, "World");
        Rectangle abs = boxOf(host, "Abs");
        assertEquals(new Rectangle(10, 10, 380, hello.height), hello);
        assertEquals(hello.y + hello.height + 5, world.y);
        assertEquals(100, world.width);
        assertTrue(world.height >= 2 * hello.height, "wrapped onto several lines");
        assertEquals(60, abs.x);
        assertEquals(210, abs.y);

        // At 300 wide the full-width block shrinks to 280 while the fixed-width one keeps its
        // place and size.
        host.setSize(300, 300);
        host.doLayout();
        assertEquals(280, boxOf(host, "Hello").width);
        assertEquals(world, boxOf(host, "World"));
    }

    @Test
    void alignsTextInItsBlockAndBreaksLines() throws Exception
    {
        JPanel host = new JPanel(null);
        host.setSize(400, 300);
        XHTMLViewer.show(new StringReader("<div style=\"padding: 10px\">"
                + "<p style=\"text-align: right; border: 1px solid black\">Right</p>"
                + "<p style=\"text-align: center\">Centre</p><p style=\"direction: rtl\">Rtl</p>"
                + "<p>one<br/>two</p></div>"), host, 400, 300);

        // the content boxes run from x 10 to 390, the bordered one from 11 to 389
        Rectangle right = textOf(host, "Right");
        Rectangle centre = textOf(host, "Centre");
        Rectangle rtl = textOf(host, "Rtl");
        Rectangle one = textOf(host, "one");
        Rectangle two = textOf(host, "two");
        // Each check compares the gaps to both edges: right and rtl text lie nearer the right
        // edge, and centred text spans x 200.
        assertTrue(389 - (right.x + right.width) < right.x - 11, "right-aligned text at the right edge");
        assertTrue(centre.x < 200 && 200 < centre.x + centre.width, "centred text across the middle");
        assertTrue(390 - (rtl.x + rtl.width) < rtl.x - 10, "right-to-left text from the right");
        // no space of the pane's own before the text
        assertEquals(10, one.x);
        assertEquals(one.x, two.x);
        assertTrue(two.y >= one.y + one.height, "a new line after the break");

        // A second layout must give the same text positions.
        host.doLayout();
        assertEquals(right, textOf(host, "Right"));
        assertEquals(two, textOf(host, "two"));
    }

    @Test
    void anRtlSpanLeavesItsParagraphLeftToRight() throws Exception
    {
        JPanel host = new JPanel(null);
        host.setSize(400, 300);
        XHTMLViewer.show(new StringReader("<div style=\"padding: 10px\"><p>ltr paragraph with an "
                + "<span style=\"direction: rtl\">rtl span \u05e9\u05dc\u05d5\u05dd</span> inside</p></div>"),
                host, 400, 300);

        // Only the span is right-to-left: the paragraph starts at the left content edge and
        // "inside" lies right of the span, while within the span the character at first is drawn
        // right of the one three later.
        Rectangle ltr = textOf(host, "ltr paragraph");
        assertEquals(10, ltr.x);
        assertTrue(textOf(host, "inside").x > textOf(host, "rtl span").x, "the paragraph runs left to right");
        DisplayOnlyTextPane pane = find(host, "inside");
        int first = pane.getText().indexOf('\u05e9');
        assertTrue(pane.modelToView2D(first).getX() > pane.modelToView2D(first + 3).getX(),
                "the span's Hebrew runs right to left");
    }

    @Test
    void textAfterAnObjectContinuesItsLineInTheBlocksPane() throws Exception
    {
        JPanel host = new JPanel(null);
        host.setSize(400, 300);
        JButton button = new JButton("B");
        CSSFormattingContext root = new XHTMLBuilder(CSSStyle.make()).build(new StringReader(
                "<div><p>before <object data=\"b\" type=\"x\"/> after</p><p>next</p></div>"));
        // on the event thread, as the program does its Swing work: there the pane's view puts the
        // button into the pane at once, and nothing moves while the text is measured
        FutureTask<Void> laidOut = new FutureTask<>(() -> {
            // The steps of XHTMLViewer.show done by hand: containing block, layout with a viewer
            // that resolves every object to the button, then the XHTMLLayout.
            root.configureInitialContainingBlock(400, 300, true, false);
            root.layout(host, new XHTMLViewer(host) {
                @Override
                public JComponent resolveReference(CSSFormattingContext parentContext, String namespace, String paneID)
                {
                    return button;
                }
            });
            host.setLayout(new XHTMLLayout(root));
            host.doLayout();

            // The runs before and after the object share one pane holding the button; the object's
            // place is read at the period that stands for it, and it must fall between the two
            // runs on their common line.
            DisplayOnlyTextPane pane = find(host, "before");
            assertSame(pane, find(host, "after"));
            assertTrue(SwingUtilities.isDescendingFrom(button, pane), "the object is in the pane");
            Rectangle before = textOf(host, "before");
            Rectangle after = textOf(host, "after");
            Rectangle object = SwingUtilities.convertRectangle(pane,
                    pane.modelToView2D(pane.getText().indexOf('.')).getBounds(), host);
            assertTrue(before.x + before.width <= object.x && object.x < after.x, "between the runs");
            assertEquals(before.y, after.y);
            // No gap lies between the paragraph's box and the next block.
            Rectangle first = boxOf(host, "before");
            assertEquals(first.y + first.height, boxOf(host, "next").y);
            return null;
        });
        SwingUtilities.invokeAndWait(laidOut);
        // get rethrows any assertion failure from the event thread, wrapped in an
        // ExecutionException.
        laidOut.get();

        // an object that resolves to nothing
        JPanel empty = new JPanel(null);
        empty.setSize(400, 300);
        // Through the default viewer, the text after the object stays in the same pane and on the
        // same line, and the blocks still touch.
        XHTMLViewer.show(new StringReader("<div><p>before <object data=\"b\" type=\"x\"/> and after"
                + " the object.</p><p>next</p></div>"), empty, 400, 300);
        assertSame(find(empty, "before"), find(empty, "and after"));
        assertEquals(textOf(empty, "before").y, textOf(empty, "and after").y);
        Rectangle block = boxOf(empty, "before");
        assertEquals(block.y + block.height, boxOf(empty, "next").y);
    }
}
