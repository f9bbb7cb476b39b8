/*
 * Checks that DefaultCompileLog sends each message to CompileLog's logger at the right level,
 * keeps the thrown exception, counts messages by kind and remembers the file position of the last
 * warning.
 */
package vue.exam.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DefaultCompileLogTest
{
    private final List<LoggingEvent> events = new ArrayList<LoggingEvent>();

    /**
     * Collects events in memory, so their level, message and throwable can be checked directly and
     * no layout is needed.
     */
    private final AppenderSkeleton appender = new AppenderSkeleton()
    {
        @Override
        protected void append(LoggingEvent event)
        {
            events.add(event);
        }

        public void close()
        {
        }

        public boolean requiresLayout()
        {
            return false;
        }
    };

    /**
     * Removes the appender after each test, so the shared logger does not keep collecting into an
     * old test's list.
     */
    @AfterEach
    void detach()
    {
        Logger.getLogger(CompileLog.class).removeAppender(appender);
    }

    @Test
    void messagesAreLoggedAtTheirLevelsAndCounted()
    {
        Logger.getLogger(CompileLog.class).addAppender(appender);
        CompileLog log = new DefaultCompileLog();
        ReferenceNotFoundException missing = new ReferenceNotFoundException("no such item");
        log.error(missing);
        // The true flag makes this error go out at FATAL, but it still counts as an error, which
        // is why the error count is 2.
        log.error("broken", true);
        log.warn("odd", "form.xml", 12, 3);
        log.info("done");
        assertEquals(Level.ERROR, events.get(0).getLevel());
        assertSame(missing, events.get(0).getThrowableInformation().getThrowable());
        assertEquals(Level.FATAL, events.get(1).getLevel());
        assertEquals(Level.WARN, events.get(2).getLevel());
        // A positioned warning becomes "file:line:column: message", and that position is kept for
        // getFileName, getLine and getColumn.
        assertEquals("form.xml:12:3: odd", events.get(2).getMessage());
        assertEquals(Level.INFO, events.get(3).getLevel());
        assertEquals(2, log.getErrorCount());
        assertEquals(1, log.getWarningCount());
        assertEquals(1, log.getInfoCount());
        assertEquals("form.xml", log.getFileName());
        assertEquals(12, log.getLine());
        assertEquals(3, log.getColumn());
    }
}
