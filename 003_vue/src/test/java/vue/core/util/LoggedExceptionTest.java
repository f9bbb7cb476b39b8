/*
 * Checks that LoggedException.log writes an ERROR line made of its description and all its added
 * items, both log and details items, in the order they were added, followed by the cause.
 */
package vue.core.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.jupiter.api.Test;

class LoggedExceptionTest {
    @Test
    void logsItsDescriptionWithTheAddedItems() {
        StringWriter out = new StringWriter();
        WriterAppender appender = new WriterAppender(new SimpleLayout(), out);
        Logger logger = Logger.getLogger(LoggedException.class);
        // The appender is attached directly to LoggedException's logger and removed in finally, so
        // other tests do not get it.
        logger.addAppender(appender);
        try {
            LoggedException e = new LoggedException("bind failed", new IllegalStateException("down"));
            e.addLogItem("port", 1050);
            e.addLogItem("retry", true);
            e.addLogDetailsItem("host", "localhost");
            e.log();
        } finally {
            logger.removeAppender(appender);
        }
        String text = out.toString();
        // SimpleLayout prints the level, a dash and the message, and the values appear through
        // their string forms.
        assertTrue(text.startsWith("ERROR - bind failed [port=1050, retry=true, host=localhost]"), text);
        assertTrue(text.contains("IllegalStateException: down"), text);
    }
}
