/*
 * Keeps a process-wide offset between the local clock and a remote time service and stamps Date
 * objects with it. Each public getter uses the lazily built singleton. It asks computeSyncedTime
 * for the corrected time and wraps the result in a Date flagged as adjusted or not.
 * computeSyncedTime compares wall-clock and tick progress since the previous call. When drift, a
 * backward or stalled clock, or the interval demands it, it fetches server time through connect.
 * adjustOffset then jumps to the new offset or smooths small backward corrections. All state lives
 * in the singleton and is touched only from synchronized methods.
 */
package vue;

import com.dorlera.util.Date;
import com.dorlera.util.Environment;

import java.io.IOException;
import java.util.Properties;
import java.util.TimeZone;

import org.apache.log4j.Logger;
import org.omg.CORBA.SystemException;

import vue.core.CORBA.ORBFactory;
import vue.core.CORBA.RemoteAccessException;
import vue.core.CORBA.Stub;
import vue.core.util.LoggedException;
import vue.type.DebugSettings;

public final class TimeSync {

    private static final Logger logger = Logger.getLogger(TimeSync.class);

    /**
     * Elapsed ticks since the previous call after which a resync is forced.
     */
    private static final long resyncIntervalMillis = 30 * 60 * 1000L;

    /**
     * Offsets larger than this are applied at once instead of being smoothed.
     */
    private static final long maxSkewMillis = 3 * 60 * 1000L;

    /**
     * Maximum difference between wall clock and tick progress between two calls before a resync is forced.
     */
    private static final long driftToleranceMillis = 5000L;

    /**
     * Number of calls with a stalled wall clock after which a resync is forced.
     */
    private static final long failureThreshold = 2L;

    private static TimeSync instance;

    /**
     * Null only while the constructor runs; when false, computeSyncedTime never contacts the
     * server and just applies the current offset.
     */
    private Boolean enabled;
    /**
     * Offset actually added to the local clock; it can differ from rawOffset while adjustOffset
     * smooths a change.
     */
    private long adjustedOffset;

    private long rawOffset;

    private boolean needsSync = true;

    private long lastTicks;
    /**
     * Wall-clock reading stored at the end of every computeSyncedTime call, not only after a real
     * sync.
     */
    private long lastSyncTime = Date.BIG_BANG.getTime();
    private Stub stub;
    private boolean fixed;
    /**
     * Counts calls where the wall clock stood still while ticks advanced; cleared whenever a sync
     * is attempted.
     */
    private long failureCount;
    /**
     * When nonzero, computeSyncedTime recomputes with fresh clock readings and adjustOffset takes
     * its catch-up formula instead of jumping.
     */
    public static int counter;

    private static final String[] STRINGS;

    static {
        // Filled at class load; the constructor uses them as the disabling value, the default and
        // the property key.
        STRINGS = new String[] { decode(""), decode(""), decode("") };
    }

    /**
     * XORs each character with a key picked by its index modulo 5 and interns the result; because
     * XOR undoes itself, applying it twice returns the input.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 126;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    private TimeSync() {
        try {
            Properties cfgParameters = Environment.getCfgParameters(TimeSync.class.getName());

            // Syncing is off only when the trimmed property equals STRINGS[0] ignoring case; a
            // failed read returns early and leaves enabled null for the finally block.
            this.enabled = !STRINGS[0].equalsIgnoreCase(
                cfgParameters.getProperty(STRINGS[2], STRINGS[1]).trim()
            );
        } catch (IOException ignored) {
            return;
        } finally {
            // Falls back to enabled when the configuration could not be read.
            if (this.enabled == null) {
                this.enabled = Boolean.TRUE;
            }
        }
    }

    public static synchronized void requestResync() {
        getInstance().needsSync = true;
    }

    public static synchronized long getOffset() {
        return getInstance().adjustedOffset;
    }

    private synchronized long computeSyncedTime(boolean bypass) {
        long value;
        long now;
        int baseline = counter;

        if (this.enabled && bypass) {
            // Example: 10000 ms of wall clock against 3000 ms of ticks leaves a gap of 7000, above
            // the 5000 tolerance, so a resync is forced.
            long delta = System.currentTimeMillis() - this.lastSyncTime;
            long deltaTicks = Date.ticks() - this.lastTicks;

            if (delta == 0 && deltaTicks > 0) {
                this.failureCount++;
            }

            // The |= keeps a request from requestResync even when none of these checks trigger.
            this.needsSync |= Math.abs(delta - deltaTicks) > driftToleranceMillis ||
                              delta < 0 ||
                              this.failureCount >= failureThreshold;

            if (this.needsSync || deltaTicks > resyncIntervalMillis) {
                this.needsSync = false;

                try {
                    // A failed fetch is not retried: needsSync and failureCount are already
                    // cleared, so the catch uses the local clock with the previous rawOffset.
                    this.failureCount = 0;

                    RemoteTimeService service = connect();
                    value = service.getTime();
                    now = System.currentTimeMillis();
                    this.rawOffset = value - now;
                    value = adjustOffset(now,  Date.ticks());
                } catch (Exception cause) {
                    Boolean statusRef = this.enabled;
                    this.enabled = Boolean.FALSE;

                    logger.error(cause);

                    this.enabled = statusRef;

                    now = System.currentTimeMillis();
                    value =adjustOffset(now, Date.ticks());

                    if (baseline != 0) {
                        now = System.currentTimeMillis();
                        value = adjustOffset(now, Date.ticks());
                    }
                }
            } else {
                now = System.currentTimeMillis();
                value = adjustOffset(now, Date.ticks());
            }

            if (baseline != 0) {
                now = System.currentTimeMillis();
                value = adjustOffset(now, Date.ticks());
            }
        } else {
            now = System.currentTimeMillis();
            value = adjustOffset(now, Date.ticks());
        }

        this.lastTicks = Date.ticks();
        this.lastSyncTime = now;

        return value;
    }

    private synchronized static TimeSync getInstance() {
        return (instance == null) ? (instance = new TimeSync()) : instance;
    }

    public static long getMaxSkew() {
        return maxSkewMillis;
    }

    private synchronized static boolean isAdjusted() {
        TimeSync sync = getInstance();
        return sync.fixed || sync.rawOffset != 0;
    }

    public synchronized static boolean isFixed() {
        return getInstance().fixed;
    }

    public synchronized static Date getLocalDate() {
        TimeSync sync = getInstance();
        Date plain = Date.localTimeToDate(sync.computeSyncedTime(sync.fixed), TimeZone.getDefault());
        Date result = isAdjusted() ? Date.makeSource().newInstance(plain.getTime(), true) : plain;
        return result;
    }

    public synchronized static Date getCountedDate() {
        TimeSync sync = getInstance();
        Date result = Date.makeSource().newInstance(sync.computeSyncedTime(true), sync.rawOffset != 0);
        if (DebugSettings.enabled) counter++;
        return result;
    }

    public synchronized static Date getCurrentDate() {
        TimeSync sync = getInstance();
        Date result = Date.makeSource().newInstance(sync.computeSyncedTime(sync.fixed), isAdjusted());
        return result;
    }

    public synchronized static Date getDateWithOffset(long offset) {
        TimeSync sync = getInstance();
        Date result = Date.makeSource().newInstance(sync.computeSyncedTime(sync.fixed) + offset, isAdjusted());
        return result;
    }

    public synchronized static void setFixed(boolean value) {
        TimeSync sync = getInstance();
        sync.fixed = value;
        // Dropping the stub makes the next connect build a new one from ORBFactory.
        if ( ! sync.fixed) sync.stub = null;
    }

    private long adjustOffset(long systemTime, long ticks) {
        if (this.adjustedOffset == this.rawOffset) {
            return systemTime + this.adjustedOffset;
        } else {
            long predictedTime = systemTime + this.rawOffset;
            long canonicalTime = this.lastSyncTime + this.adjustedOffset;

            // Example: lastSyncTime 1000 and adjustedOffset 500 give canonicalTime 1500;
            // systemTime 1200 and rawOffset 100 predict 1300. With 200 ticks elapsed the offset
            // becomes 1500 + 100 - 1200 = 400, returning 1600 rather than stepping back.
            if (canonicalTime > predictedTime && Math.abs(this.rawOffset) <= maxSkewMillis) {
                this.adjustedOffset = canonicalTime + ( ticks - this.lastTicks ) / 2L - systemTime;
            } else {
                // Forward corrections, and offsets beyond maxSkewMillis, are taken at once.
                this.adjustedOffset = this.rawOffset;

                if (counter != 0) {
                    long localTime = systemTime;
                    long latency = ( ticks - this.lastTicks ) / 2L;
                    long serverTime = canonicalTime;

                    this.adjustedOffset = serverTime + latency - localTime;
                }
            }

            return systemTime + this.adjustedOffset;
        }
    }

    private synchronized RemoteTimeService connect() throws RemoteAccessException {
        Boolean backup = this.enabled == null ? null : this.enabled;
        // enabled reads false while binding and is restored in the finally block whether bind
        // succeeds or throws.
        this.enabled = Boolean.FALSE;

        try {
            if (this.stub == null) {
                this.stub = ORBFactory.makeStub(RemoteTimeService.class.getName());
            }
            this.stub.bind();
        } catch (SystemException cause) {
            // CORBA system errors and logged failures both surface as RemoteAccessException, which
            // computeSyncedTime catches with any other exception.
            throw new RemoteAccessException(cause);
        } catch (LoggedException cause) {
            throw new RemoteAccessException(cause.getMessage());
        } finally {
            this.enabled = backup == null ? null : backup;
        }

        return (RemoteTimeService) this.stub.target();
    }

}
