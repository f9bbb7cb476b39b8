package vue.exam.core.util;

/**
 * A time span of the exam content, in milliseconds, together with the
 * adjustment granted on top of it.
 */
public final class Duration
{
	private final long duration;
	private final long deltaDuration;

	/**
	 * @param duration the defined duration in milliseconds.
	 * @param deltaDuration the adjustment in milliseconds (negative for less
	 *            time).
	 */
	public Duration(final long duration, final long deltaDuration)
	{
		this.duration = duration;
		this.deltaDuration = deltaDuration;
	}

	/**
	 * @return the defined duration in milliseconds, without the adjustment.
	 */
	public long getDuration()
	{
		return duration;
	}

	/**
	 * @return the adjustment in milliseconds.
	 */
	public long getDeltaDuration()
	{
		return deltaDuration;
	}
}
