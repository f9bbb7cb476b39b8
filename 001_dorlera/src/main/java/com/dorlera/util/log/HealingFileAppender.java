package com.dorlera.util.log;

import com.dorlera.util.Date;

import java.io.IOException;
import java.io.PipedWriter;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Logger;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.spi.ErrorCode;
import org.apache.log4j.spi.ErrorHandler;
import org.apache.log4j.spi.LoggingEvent;

@SuppressWarnings({"UnusedDeclaration"})
public class HealingFileAppender extends FileAppender {

    public static final long HEALING_RETRY_INTERVAL = TimeUnit.SECONDS.toMillis(30);

    // Field initializers run after the superclass constructor, so this wraps the default handler
    // installed there. The constructors then install handler in its place.
    private final Handler handler = new Handler(errorHandler);
    private boolean heal = true;
    // Starts one tick beyond the interval, so t - tLastTry = interval + 1 and the first failure
    // can be retried at once.
    private long tLastTry = Date.ticks() - HEALING_RETRY_INTERVAL - 1;

    // errorHandler is assigned directly. Going through setErrorHandler would make handler its own
    // target and recurse on the first error.
    public HealingFileAppender() { super(); errorHandler = handler; }

    /**
     * Instantiate a FileAppender and open the file designated by
     * <code>filename</code>. The opened filename will become the output
     * destination for this appender. The file will be appended to.
     */
    public HealingFileAppender(
            final Layout layout,
            final String filename,
            final boolean heal
    ) throws IOException {
        // The superclass constructor opens the file before handler is installed, so open errors
        // there go to the default handler.
        super(layout, filename, true);
        this.errorHandler = handler;
        // The writer opened above reports to the default handler; it must report to handler too.
        this.qw.setErrorHandler(handler);
        this.heal = heal;
    }

    /**
     * Instantiate a <code>FileAppender</code> and open the file designated by
     * <code>filename</code>. The opened filename will become the output
     * destination for this appender.
     *
     * <p>If the <code>append</code> parameter is true, the file will be
     * appended to. Otherwise, the file designated by
     * <code>filename</code> will be truncated before being opened.</p>
     */
    public HealingFileAppender(
            final Layout layout,
            final String filename,
            final boolean heal,
            final boolean append
    ) throws IOException {
        super(layout, filename, append);
        this.errorHandler = handler;
        this.qw.setErrorHandler(handler);
        this.heal = heal;
    }

    /**
     * Instantiate a FileAppender and open the file designated by
     * <code>filename</code>. The opened filename will become the output
     * destination for this appender.
     *
     * <p>If the <code>append</code> parameter is <code>true</code>, the file will be
     * appended to. Otherwise, the file designated by
     * <code>filename</code> will be truncated before being opened.</p>
     *
     * <p>If the <code>bufferedIO</code> parameter is <code>true</code>,
     * then buffered IO will be used to write to the output file.</p>
     */
    public HealingFileAppender(
            final Layout layout,
            final String filename,
            final boolean heal,
            final boolean append,
            final boolean bufferedIO,
            final int bufferSize
    ) throws IOException {
        super(layout, filename, append, bufferedIO, bufferSize);
        this.errorHandler = handler;
        this.qw.setErrorHandler(handler);
        this.heal = heal;
    }

    synchronized public boolean isHealing() { return heal;  }

    @Override
    synchronized public void setErrorHandler(final ErrorHandler errorHandler) {
        // A new handler becomes the wrapper's target instead of replacing the wrapper, so failures
        // are still trapped.
        if (errorHandler == null)
            LogLog.warn("You have tried to set a null error-handler.");
        else handler.setTarget(errorHandler);
    }

    synchronized public void setHealing(final boolean healing) { this.heal = healing; }

    @Override
    protected void subAppend(final LoggingEvent event) {
        synchronized(this) {
            super.subAppend(event);

            // errorTrapped() also clears the flag, so each failure is acted on at most once.
            if (heal && handler.errorTrapped()) {
                final long t = Date.ticks();
                // A reopen is attempted at most once per interval.
                if (t - tLastTry >= HEALING_RETRY_INTERVAL) {
                    final String file = getFile();
                    try {
                        // Reopen the same file in append mode, since writing to it has failed.
                        setFile(file, true, getBufferedIO(), getBufferSize());
                        // Writes again the event whose write failed.
                        super.subAppend(event);
                        // Checks and clears any flag raised by the retried write.
                        if (handler.errorTrapped()) {
                            LogLog.warn("Attempt to recover from logging error failed.");
                            // The retried write failed, so waits a full interval before trying again.
                            tLastTry = t;
                        } else {
                            // After a recovery, the next failure may be retried immediately.
                            tLastTry = t - HEALING_RETRY_INTERVAL - 1;
                            LogLog.warn("Recovered detached log file.");
                        }
                    }
                    catch(final IOException ex) {
                        LogLog.warn("Attempt to recover from logging error failed.", ex);
                        // After a failed reopen, waits a full interval before trying again.
                        tLastTry = t;
                        // setFile has dropped the name and the writer. The next attempt needs the
                        // name, and without a writer log4j would not call subAppend again: an
                        // unconnected pipe fails every write, and the failures are trapped as before.
                        fileName = file;
                        setQWForFiles(new PipedWriter());
                    }
                }
            }
        }
    }

    // Wraps the configured error handler, forwarding every call and remembering write and flush
    // failures for subAppend.
    private static final class Handler implements ErrorHandler {

        private boolean errorTrapped;
        private ErrorHandler target;

        Handler(final ErrorHandler target) { this.target = target; }

        public void activateOptions() { target.activateOptions(); }

        /**
         * This form has no error code, so it is never trapped.
         */
        public void error(final String message) {
            target.error(message);
        }

        public void error(final String message, final Exception ex, final int errorCode) {
            trapError(errorCode);
            target.error(message, ex, errorCode);
        }

        public void error(
                final String message,
                final Exception ex,
                final int errorCode,
                final LoggingEvent lastEvent
        ) {
            trapError(errorCode);
            target.error(message, ex, errorCode, lastEvent);
        }

        /**
         * Read-and-clear: reports whether a failure was trapped since the previous call.
         */
        boolean errorTrapped() {
            final boolean result = errorTrapped;
            errorTrapped = false;
            return result;
        }

        public ErrorHandler getTarget() { return target; }

        public void setAppender(final Appender appender) { target.setAppender(appender); }

        public void setBackupAppender(final Appender appender) {  target.setBackupAppender(appender); }

        public void setLogger(final Logger logger) {  target.setLogger(logger); }

        public void setTarget(final ErrorHandler target) { this.target = target; }

        /**
         * Only write and flush failures mark the file for reopening. Open failures and generic
         * code 0 errors do not.
         */
        private void trapError(final int code) {
            switch (code) {
                case ErrorCode.WRITE_FAILURE:
                case ErrorCode.FLUSH_FAILURE:
                    errorTrapped = true;
                    break;
                default:
                    break;
            }
        }
    }
}
