package com.dorlera.util.log;

import org.apache.log4j.or.ObjectRenderer;

/**
 * Exception renderer for log4j which prefixes all but the first line with spaces so that
 * the call stack aligns with the initial call.  For example:
 * <tt>
 * 2012-05-23 16.44.11.234:DEBUG:Unbroken exception.
 * ...java.lang.reflect.InvocationTargetException: Exception.
 * ...at com.dorlera.util.log.MainTest.main(MainTest.java:22)
 * ...caused by java.lang.IndexOutOfBoundsException: Index exceeds array length
 * ...at com.dorlera.util.log.MainTest.main(MainTest.java:17)
 * ...caused by java.lang.IllegalArgumentException: Expecting value &lt; 4, got '12'
 * ...at com.dorlera.util.log.MainTest.main(MainTest.java:12)
 * </tt>
 */
public class ThrowableRenderer implements ObjectRenderer {

    public String doRender(final Object o) {
        String rendering;

        if(!(o instanceof Throwable)) {
            rendering = o.toString();
        }
        else {
            // LEADER lines continuation lines up under the message text of PATTERN.
            rendering = render((Throwable) o, DatedRollingFileAppender.getAlignmentPrefix());
        }
        return rendering;
    }

    static String render(final Throwable parentThrowable, final String prefix) {
        // Both arguments are required.
        if(null == parentThrowable) {throw new IllegalArgumentException("NULL: parentThrowable");}
        if(null == prefix) {throw new IllegalArgumentException("NULL: prefix");}

        final StringBuilder rendered = new StringBuilder();

        // Walks the cause chain from the outermost throwable inward.
        for(Throwable t = parentThrowable; t != null; t = t.getCause()) {
            if(t != parentThrowable) {
                // Causes are separated by a blank line followed by prefix.
                rendered.append(LogMessage.NEWLINE).append(LogMessage.NEWLINE).append(prefix);
            }
            final StackTraceElement[] trace = t.getStackTrace();
            // No throwable is passed, so toRendererOutput takes the trace branch and prints the
            // method name and every frame.
            final LogMessage msg = new LogMessage(
                null,
                0,
                trace.length > 0 ? trace[0].getMethodName() : null,
                (t == parentThrowable ? "" : "...caused by ") + t.getClass().getName() + ": " + t.getMessage(),
                trace, null);

            // Frame lines are indented with LEADER, not with prefix.
            rendered.append(msg.toRendererOutput(DatedRollingFileAppender.getAlignmentPrefix()));
        }
        return rendered.toString();
    }
}
