package vue.exam.driver.control.providers.timing;

import vue.exam.driver.control.providers.ControlProvider;

/**
 * Keeps the elapsed time of a timed node (section or item): the ticks since
 * it started plus the adjustments made to it.
 */
public class TimingProvider implements ControlProvider {

	/** Tick count at which timing started. */
	private long startTick;

	/** Sum of all adjustments. */
	private long adjustment;

	/**
	 * Start timing.
	 * @param tickCount Tick count of the start.
	 */
	public void start(long tickCount) {
		this.startTick = tickCount;
	}

	/**
	 * @param tickCount Current tick count.
	 * @return Elapsed time at the given tick count, adjustments included.
	 */
	public long getElapsed(long tickCount) {
		return tickCount - startTick + adjustment;
	}

	/**
	 * @return Sum of all adjustments.
	 */
	public long getAdjustment() {
		return adjustment;
	}

	/**
	 * Adjust the elapsed time.
	 * @param tickCount Current tick count.
	 * @param delta Time to add (negative to take off).
	 * @param source Where the adjustment comes from (not needed to apply it).
	 * @return The adjusted elapsed time.
	 */
	public Long adjust(long tickCount, long delta, TimeAdjustmentSource source) {
		adjustment += delta;
		return Long.valueOf(getElapsed(tickCount));
	}
}
