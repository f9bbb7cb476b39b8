/*
 * Checks the text layout of rendered throwables and of LogMessage: labelled lines, continuation
 * lines indented under the labels, and the cause chain placed under a 30-character leader. It also
 * checks the shorter forms from toRendererOutput and otherItemsToString.
 */
package com.dorlera.util.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ThrowableRendererTest
{
    private static final String NL = LogMessage.NEWLINE;
    private static final String LEADER = DatedRollingFileAppender.getAlignmentPrefix();

    @Test
    void rendersCauseChainAlignedUnderTheMessage()
    {
        final Exception cause = new IllegalArgumentException("bad value");
        final Exception top = new IllegalStateException("outer", cause);
        final String out = new ThrowableRenderer().doRender(top);
        // The -1 limit keeps trailing empty lines as elements of the array.
        final String[] lines = out.split(NL, -1);

        assertEquals("java.lang.IllegalStateException: outer", lines[0]);
        assertEquals(LEADER + "Method ------ " + top.getStackTrace()[0].getMethodName(), lines[1]);
        assertEquals(LEADER + "Stack trace--", lines[2]);
        assertEquals(LEADER + top.getStackTrace()[0], lines[3]);
        // A cause follows after an empty line, as a ...caused by line under the leader with its
        // own Method line.
        assertTrue(out.contains(NL + NL + LEADER + "...caused by java.lang.IllegalArgumentException: bad value" + NL + LEADER + "Method"), out);
        assertEquals(30, LEADER.length());
        // A plain string is returned unchanged.
        assertEquals("plain", new ThrowableRenderer().doRender("plain"));
    }

    @Test
    void logMessageListsItemsAndThrowable()
    {
        final Exception ex = new RuntimeException("fail");
        final LogMessage m = new LogMessage("Saving", ex, Arrays.asList("item1", 2));
        final String[] text = m.toString().split(NL);
        assertEquals("ID ---------- ", text[0]);
        assertEquals("Method ------ " + ex.getStackTrace()[0].getMethodName(), text[2]);
        assertEquals("Description - Saving", text[3]);
        assertEquals("Items ------- item1", text[4]);
        // Further items start on their own line, indented 14 spaces to line up under the label
        // text.
        assertEquals("              2", text[5]);
        assertEquals("Trace ------- " + ex.getStackTrace()[0], text[6]);

        final String r = m.toRendererOutput(">");
        assertTrue(r.startsWith("Saving" + NL + ">item1" + NL + ">2" + NL + ">java.lang.RuntimeException: fail"), r);
        // The one-line form joins the items with spaces and adds the top stack frame followed by a
        // bar.
        assertTrue(m.otherItemsToString().startsWith("item1 2 Stack trace=" + ex.getStackTrace()[0] + "|"));
    }
}
