/*
 * Checks an appender that writes log files named by prefix and day, numbered when a size limit is
 * set. The tests roll by size, reopen after a restart, and reset the numbering when the private
 * rollTime passes. They also write a single unnumbered file without a limit and read the limit
 * from a log4j properties configuration.
 */
package com.dorlera.util.log;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorlera.util.Date;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DatedRollingFileAppenderTest
{
    private static void log(DatedRollingFileAppender a, String msg)
    {
        // Events go straight to doAppend, so no logger configuration is needed.
        a.doAppend(new LoggingEvent(Logger.class.getName(), Logger.getLogger("roll"), Level.WARN, msg, null));
    }

    private static DatedRollingFileAppender open(Path dir)
    {
        final DatedRollingFileAppender a = new DatedRollingFileAppender();
        a.setDirectory(dir.toString());
        a.setPrefix("app");
        // The limit is 150 bytes: one logged line fits, two do not.
        a.setMaxFileSize("150");
        a.activateOptions();
        return a;
    }

    private static String[] names(Path dir)
    {
        final String[] n = dir.toFile().list();
        Arrays.sort(n);
        return n;
    }

    @Test
    void rollsBySizeContinuesNumberingAndRollsByDate(@TempDir Path dir) throws Exception
    {
        final String day = new SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        final String msg = "x".repeat(80);
        DatedRollingFileAppender a = open(dir);
        log(a, msg);
        log(a, msg);
        a.close();
        // Each line is 110 characters plus a line break, so the first write stays under 150 and
        // the second passes it. The roll happens after that write, which is why -001 exists but
        // stays empty.
        assertArrayEquals(new String[] { "app-" + day + "-000.log", "app-" + day + "-001.log" }, names(dir));
        final String line = Files.readAllLines(dir.resolve("app-" + day + "-000.log")).get(0);
        assertTrue(line.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d\\.\\d\\d\\.\\d\\d\\.\\d{3}:WARN :x{80}"), line);

        assertEquals(0, dir.resolve("app-" + day + "-001.log").toFile().length());

        // A restart continues with the last file, which is still small enough.
        a = open(dir);
        log(a, "short");
        assertEquals(2, names(dir).length);
        assertTrue(Files.readString(dir.resolve("app-" + day + "-001.log")).contains("short"));

        // Once the roll time has passed, numbering starts again for the (new) day.
        final Field rollTime = DatedRollingFileAppender.class.getDeclaredField("rollTime");
        rollTime.setAccessible(true);
        rollTime.set(a, new Date(System.currentTimeMillis() - 1));
        log(a, "next day");
        a.close();
        assertTrue(Files.readString(dir.resolve("app-" + day + "-000.log")).contains("next day"));
        assertTrue(((Date) rollTime.get(a)).after(new java.util.Date()));
    }

    @Test
    void writesOneFileADayWithoutSizeLimit(@TempDir Path dir) throws Exception
    {
        // This constructor sets no size limit, so even a 500-character line does not start a
        // second file, and the name carries no number.
        final DatedRollingFileAppender a = new DatedRollingFileAppender(dir.toString(), "plain");
        log(a, "x".repeat(500));
        log(a, "y");
        a.close();
        final String day = new SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        assertArrayEquals(new String[] { "plain-" + day + ".log" }, names(dir));
    }

    @Test
    void takesItsSizeLimitFromAConfigurationFile(@TempDir Path dir) throws Exception
    {
        final Properties config = new Properties();
        config.setProperty("log4j.logger.sized", "INFO, R");
        config.setProperty("log4j.appender.R", DatedRollingFileAppender.class.getName());
        config.setProperty("log4j.appender.R.Directory", dir.toString());
        config.setProperty("log4j.appender.R.Prefix", "conf");
        // PropertyConfigurator sets Directory, Prefix and MaxFileSize through the appender's
        // setters; 2KB must become 2048 bytes.
        config.setProperty("log4j.appender.R.MaxFileSize", "2KB");
        PropertyConfigurator.configure(config);
        final DatedRollingFileAppender a = (DatedRollingFileAppender) Logger.getLogger("sized").getAppender("R");
        assertEquals(2048, a.getMaxFileSize());
        a.close();
    }
}
