package com.dorlera.util.log;

import com.dorlera.util.Date;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.helpers.CountingQuietWriter;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.helpers.OptionConverter;
import org.apache.log4j.spi.LoggingEvent;

/**
 * A date / size rolling file appender.
 *
 */
final public class DatedRollingFileAppender extends HealingFileAppender {

    /* Roll-on-size writes numbered files whose numbers keep increasing, also across restarts,
     * because the current number is recovered from the files already present.  The numbers are
     * zero-padded to three digits so the files sort lexicographically, which limits a single
     * prefix and date to 1000 files numbered 0-999.
     */
    public static final int    MAX_COUNT   = 999;
    public static final int    MIN_COUNT   = 0;
    public static final String LOG_EXT     = "log";

    /**
     * Supplies the leading zeros: the characters of COUNT_MASK beyond the digit count precede the
     * number.
     */
    private static final String COUNT_MASK = "000";
    private static final String PATTERN    = "%d{yyyy-MM-dd HH.mm.ss.SSS}:%-5.5p:%m%n";
    /**
     * PATTERN puts 30 characters before the message: 23 for the date, 5 for the level and two
     * colons. Lines indented by LEADER line up under the message text.
     */
    private static final String LEADER     = "                              ";
    /**
     * Numbers the instances so that each anonymous appender gets a distinct prefix.
     */
    private static final AtomicInteger
            nextID = new AtomicInteger(1);

    /**
     * SimpleDateFormat is not thread-safe. It is used only from targetFile, which always runs
     * under the appender's lock.
     */
    private final SimpleDateFormat
            dateFormat = new SimpleDateFormat("yyyyMMdd");
    private final int
            id = nextID.getAndIncrement();
    private int
            count;
    private String
            directory;
    private String
            prefix;
    private long
            maxFileSize;
    private Date rollTime;

    /**
     * No arg constructor
     */
    public DatedRollingFileAppender() {
        super();
        // The layout is fixed here, which is why requiresLayout reports false.
        layout = new PatternLayout(PATTERN);
    }

    /**
     * Constructor taking parent directory and prefix string.
     *
     * @param prefix The prefix.
     */
    public DatedRollingFileAppender(
            final String   directory,
            final String   prefix
    ) {
        this();
        this.directory = directory;
        this.prefix = prefix;
        // This constructor activates itself, so it works without log4j configuration calling
        // activateOptions.
        activateOptions();
    }

    @Override
    synchronized public void activateOptions() {
        final boolean noPrefix = getPrefix() == null;

        // The prefix is defaulted before the name, since the name falls back to the prefix. The
        // warning follows so it can show that name.
        if (noPrefix) setPrefix("Anonymous_" + id);
        if (getName() == null) setName(getPrefix());
        if (noPrefix) LogLog.warn(logLogPrefix() + "No prefix set.");
        if (directory == null) directory = System.getProperty("user.dir", ".");

        /* Point the appender at its initial target file. */
        setFile(targetFile(true));
        // Opening goes through the four-argument setFile. In log4j's default append mode, an
        // existing file is continued and its length counted.
        super.activateOptions();
    }

    /**
     * Gets the static LEADER prefix used to align multi-line log messages.
     *
     * @see com.dorlera.util.log.ThrowableRenderer#doRender(Object)
     * @return String representing the number of space characters in the message leader that
     * matches the length of the timestamp.
     */
    public static String getAlignmentPrefix() { return LEADER; }

    /**
     * Getter for property 'maxFileSize'.
     *
     * @return Value for property 'maxFileSize'.
     */
    synchronized public long getMaxFileSize() {
        return maxFileSize;
    }

    /**
     * Getter for property 'directory'.
     *
     * @return Value for property 'directory'.
     */
    synchronized public String getDirectory() {
        return directory;
    }

    /**
     * Gets the prefix of the log files managed by this appender.
     *
     * @return A string uniquely identifying the set of log files managed by this
     * appender.
     */
    synchronized public String getPrefix() { return prefix; }

    public Writer getWriter() { return qw; }

    synchronized public boolean isRollOnSizeEnabled() {
        return maxFileSize > 0;
    }

    private String logLogPrefix() {
        return getClass().getName() + "(" + getName() + "): ";
    }

    public static PatternLayout makeLayout() {
        return new PatternLayout(PATTERN);
    }

    public boolean requiresLayout() {
        return false;
    }

    private void rollOnDate() {
        if (Date.now().after(rollTime)) {
            // -1 makes targetFile's increment start the new day at -000. Without roll-on-size the
            // count is not used.
            count = -1;
            rollOver(targetFile(false));
        }
    }

    /**
     * Rolls over to the next numbered file once the current one exceeds the size limit.
     */
    private void rollOnSize() {
        // Nothing rolls once count reaches MAX_COUNT, and the last file grows until the date
        // changes.
        if (MAX_COUNT > count && maxFileSize > 0) {
            if (((CountingQuietWriter) qw).getCount() > maxFileSize) {
                rollOver(targetFile(false));
            }
        }
    }

    private void rollOver(String fileName) {
        try {
            // append is false, so the target file is truncated when opened.
            setFile(fileName, false, getBufferedIO(), getBufferSize());
        }
        catch(IOException ex) {
            // Code 0 is neither a write nor a flush failure, so a failed rollover does not trigger
            // healing.
            getErrorHandler().error(
                getClass().getName() + "(" + getName() + "): Rollover failed.", ex, 0, null);
        }
    }

    synchronized public void setDirectory(final String directory) {
        this.directory = directory;
    }

    @Override
    synchronized public void setFile(
            String fileName,
            boolean append,
            boolean bufferedIO,
            int bufferSize
    ) throws IOException {
        // qw is replaced inside super.setFile, so the byte count can only be seeded afterwards.
        // When appending, counting starts from the file's current length, so the size limit
        // includes what is already in the file.
        super.setFile(fileName, append, bufferedIO, bufferSize);

        // If perhaps we are actually appending to an existing file?
        if (append) ((CountingQuietWriter) qw).setCount(new File(fileName).length());
    }

    synchronized public void setMaxFileSize(final long maxFileSize) {
        // Negative values are clamped to 0, and 0 disables roll-on-size.
        this.maxFileSize = Math.max(maxFileSize, 0);
    }

    /**
     * Sets the value of the <b>maxFileSize</b> option.
     *
     * @param value The MaxFileSize value.
     */
    synchronized public void setMaxFileSize(final String value) {
        // For example, "10MB" gives 10485760 bytes. null gives 0, which disables roll-on-size.
        this.maxFileSize = OptionConverter.toFileSize(value, 0);
    }

    /**
     * Set prefix used to identify files managed by this appender.
     *
     * @param prefix a non-empty string identifying the set of log files
     *               managed by this appender.
     */
    synchronized public void setPrefix(String prefix) { this.prefix = prefix; }

    @Override
    protected void setQWForFiles(Writer writer) {
        // setFile and rollOnSize cast qw to CountingQuietWriter, which holds only because every
        // writer is wrapped here.
        this.qw = new CountingQuietWriter(writer, errorHandler);
    }

    @Override
    synchronized protected void subAppend(final LoggingEvent event) {
        // The date is checked before writing so the event lands in the current day's file. Size is
        // checked after, so a file can exceed maxFileSize by one event before the next event goes
        // to a new number.
        rollOnDate();
        super.subAppend(event);
        rollOnSize();
    }

    private String targetFile(boolean initializeCount) {
        final Date now = Date.now();
        final String stem = prefix + '-' + now.format(dateFormat);

        // rollOnDate switches files once the current time is after this value.
        rollTime = now.tomorrow();

        // If we are rolling on file size, then we need to determine the correct 3-digit
        // number to append to the final target file-name.  If successful, that means this is a
        // rolling appender.
        String targetFile = null;

        if (isRollOnSizeEnabled()) {
            try {

                /* Verify current sequence number by finding existing numbered files. */
                if (initializeCount) {

                    // find last log file created and increment sequentially from the end.
                    final String[] files = new File(directory).list(new FilenameFilter() {

                        // \Q...\E makes any regex characters in the prefix literal, and only names
                        // of the form stem-NNN.log match. The single Matcher is reused through
                        // reset.
                        private final Matcher matcher =
                                Pattern.compile("\\Q" + stem + "\\E-[0-9]{3}\\Q." +
                                        DatedRollingFileAppender.LOG_EXT +
                                        "\\E").matcher("");

                        public boolean accept(final File dir, final String file) {
                            return matcher.reset(file).matches() && new File(dir, file).isFile();
                        }
                    });

                    if (files.length == 0) {
                        // -1 so that the increment below yields 0, i.e. "-000".
                        count = MIN_COUNT - 1;
                    }
                    else {
                        // Reverse lexicographic order puts the highest number first, which holds
                        // only because the numbers are zero-padded to three digits.
                        Arrays.sort(files, Collections.reverseOrder());

                        String file = files[0];
                        // The three digits sit just before ".log". For "p-yyyyMMdd-042.log" they
                        // are the characters from length-7 to length-4. If that file is still
                        // under maxFileSize, one is subtracted so the increment below reopens -042
                        // and keeps appending to it. Otherwise the next file is -043.
                        count = Integer.parseInt(file.substring(file.length() - 7,
                                file.length() - 4)) - (new File(directory, file).length() < maxFileSize ? 1 : 0);
                    }
                }

                // At MAX_COUNT the number stays at 999.
                if (count < MAX_COUNT) ++count;

                // Padding: count 7 gives "00" + "7" = "007", 42 gives "042", and 999 gives "999".
                final String sequence = Integer.toString(count);
                targetFile = new File(directory,
                    stem + "-" + COUNT_MASK.substring(sequence.length()) + sequence + '.' +
                    LOG_EXT).getAbsolutePath();

            }
            catch(Exception ex) {
                // Pinning count at MAX_COUNT stops rollOnSize until rollOnDate resets count. If
                // the directory does not exist, list returns null, and the resulting exception
                // also lands here.
                count = MAX_COUNT;
                LogLog.warn(logLogPrefix() + "Cannot set numbered target file (" +
                    ex.getClass().getName() + ": " + ex.getMessage() +
                    "). Roll-on-size temporarily disabled.");
            }
        }

        // If we could not set the numbered name, then we will use a regular log name based on the
        // current date and disable counting.
        return targetFile == null
            ? new File(directory, stem + '.' + LOG_EXT).getAbsolutePath()
            : targetFile;
    }
}
