/*
 * Checks that a lock file shuts out a second process while it is held and admits that process once
 * cleared. It does this by starting another JVM that runs this class's main against the same file.
 */
package com.dorlera.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InterprocessLockTest
{
    /** Runs in a second JVM: tries the lock and prints whether it got it. */
    public static void main(String[] args) throws Exception
    {
        // Prints the result of set and then clears, so the child never holds the lock after it
        // exits.
        final InterprocessLock lock = new InterprocessLock(new File(args[0]));
        System.out.print(lock.set());
        lock.clear();
    }

    private static String trySetInOtherProcess(File f) throws Exception
    {
        // Uses the running JDK's java and class path; the output is drained before waitFor, and a
        // non-zero exit fails the test with that output as the message.
        final Process p = new ProcessBuilder(
            Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"),
            InterprocessLockTest.class.getName(), f.getPath())
            .redirectErrorStream(true).start();
        final String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor(), out);
        return out.trim();
    }

    @Test
    void secondProcessIsRefusedWhileLockIsHeld(@TempDir Path dir) throws Exception
    {
        final File f = dir.resolve("sub/dir/app.lock").toFile();
        final InterprocessLock lock = new InterprocessLock(f);
        // Missing parent folders of the lock file must not stop set, and a second set by the
        // holder must also succeed.
        assertTrue(lock.set());
        assertTrue(lock.isSet());
        assertTrue(lock.set());
        assertEquals("false", trySetInOtherProcess(f));

        lock.clear();
        assertFalse(lock.isSet());
        assertEquals("true", trySetInOtherProcess(f));
    }
}
