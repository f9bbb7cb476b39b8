package com.dorlera.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The product's date: a {@link java.util.Date} with factory, parse/format and
 * day-arithmetic helpers, plus a monotonic millisecond tick clock for
 * measuring intervals.
 */
public class Date extends java.util.Date
{
    private static final long serialVersionUID = 1L;

    /** The earliest time there is: the epoch. */
    public static final Date BIG_BANG = new Date(0L);

    /** Whether the time was corrected against a time source (see {@link Source}). */
    private final boolean adjusted;

    public Date(long millis)
    {
        this(millis, false);
    }

    private Date(long millis, boolean adjusted)
    {
        super(millis);
        this.adjusted = adjusted;
    }

    /**
     * @return the current time.
     */
    public static Date now()
    {
        return new Date(System.currentTimeMillis());
    }

    /**
     * A monotonic millisecond counter; only differences between two values
     * have a meaning. It does not move when the wall clock is set.
     */
    public static long ticks()
    {
        return System.nanoTime() / 1000000L;
    }

    /**
     * Parses {@code text} with {@code format}.
     *
     * @throws ParseException if the start of {@code text} cannot be parsed.
     */
    public static Date parse(String text, DateFormat format)
        throws ParseException
    {
        return new Date(format.parse(text).getTime());
    }

    /**
     * Turns the instant {@code time} into a date whose UTC fields show the
     * wall-clock time of {@code zone} at that instant.
     */
    public static Date localTimeToDate(long time, TimeZone zone)
    {
        return new Date(time + zone.getOffset(time));
    }

    /**
     * @return a factory for dates that records whether each was adjusted.
     */
    public static Source makeSource()
    {
        return new Source();
    }

    /**
     * @return this date formatted by {@code format}.
     */
    public String format(DateFormat format)
    {
        return format.format(this);
    }

    /**
     * @return the start (midnight, local time) of the day after this date.
     */
    public Date tomorrow()
    {
        final Calendar c = Calendar.getInstance();
        c.setTime(this);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, 1);
        return new Date(c.getTimeInMillis());
    }

    /**
     * @return whether this date was made adjusted by a {@link Source}.
     */
    public boolean isAdjusted()
    {
        return adjusted;
    }

    /**
     * Makes dates from times handed in by a clock, noting whether the clock
     * corrected the time (e.g. against a time server).
     */
    public static final class Source
    {
        private Source()
        {
        }

        public Date newInstance(long millis, boolean adjusted)
        {
            return new Date(millis, adjusted);
        }
    }
}
