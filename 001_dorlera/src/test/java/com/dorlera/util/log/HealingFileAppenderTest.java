/*
 * Checks that an appender whose writer has failed reopens its file and carries on. It covers both
 * an appender built with a file name and one configured by setters plus activateOptions. Breakable
 * gives the test a way to make the next write fail. The last test shows that a reopen that fails
 * is tried again by the first event after HEALING_RETRY_INTERVAL has passed.
 */
package com.dorlera.util.log;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HealingFileAppenderTest
{
    /** Lets the test break the open writer, as a lost file handle would. */
    private static final class Breakable extends HealingFileAppender
    {
        Breakable(String file) throws IOException { super(new PatternLayout("%m%n"), file, true); }
        Breakable() { }
        void breakWriter() throws IOException { qw.close(); }
    }

    private static LoggingEvent event(String msg)
    {
        return new LoggingEvent(Logger.class.getName(), Logger.getLogger("heal"), Level.INFO, msg, null);
    }

    /**
     * All three lines must land in the file, so the event that met the broken writer is written
     * after the reopen rather than lost.
     */
    private static void writeBreakWrite(Breakable a) throws IOException
    {
        a.doAppend(event("one"));
        a.breakWriter();
        a.doAppend(event("two"));
        a.doAppend(event("three"));
        a.close();
    }

    @Test
    void fileConstructedAppenderReopensAfterWriteFailure(@TempDir Path dir) throws IOException
    {
        final File f = dir.resolve("heal.log").toFile();
        writeBreakWrite(new Breakable(f.getPath()));
        // CRLF is folded to LF because %n ends lines with the platform line separator.
        assertEquals("one\ntwo\nthree\n", Files.readString(f.toPath()).replace("\r\n", "\n"));
    }

    @Test
    void configuredAppenderReopensAfterWriteFailure(@TempDir Path dir) throws IOException
    {
        final File f = dir.resolve("conf.log").toFile();
        final Breakable a = new Breakable();
        a.setLayout(new PatternLayout("%m%n"));
        a.setFile(f.getPath());
        a.activateOptions();
        writeBreakWrite(a);
        assertEquals("one\ntwo\nthree\n", Files.readString(f.toPath()).replace("\r\n", "\n"));
    }

    @Test
    void failedReopenIsRetriedByTheFirstEventAfterTheInterval(@TempDir Path dir) throws Exception
    {
        final Path d = dir.resolve("d");
        Files.createDirectory(d);
        final File f = d.resolve("heal.log").toFile();
        final Breakable a = new Breakable(f.getPath());
        a.doAppend(event("one"));
        a.breakWriter();
        // the file's folder becomes a plain file, so reopening fails once
        Files.delete(f.toPath());
        Files.delete(d);
        Files.createFile(d);
        a.doAppend(event("two"));
        Files.delete(d);
        Files.createDirectory(d);
        // Thread.sleep takes milliseconds, so the wait is the retry interval plus one second. The
        // event two was lost while the folder was a plain file, and the reopen after the original
        // file's deletion leaves only three in it.
        Thread.sleep(HealingFileAppender.HEALING_RETRY_INTERVAL + 1000);
        a.doAppend(event("three"));
        a.close();
        assertEquals("three\n", Files.readString(f.toPath()).replace("\r\n", "\n"));
    }
}
