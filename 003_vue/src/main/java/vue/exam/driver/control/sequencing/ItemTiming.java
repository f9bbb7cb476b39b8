package vue.exam.driver.control.sequencing;

import vue.exam.driver.control.providers.DurationEvent;

/**
 * Tracks the time spent on one item.
 */
public interface ItemTiming {

	/**
	 * Start timing.
	 * @param tickCount Tick count of the start.
	 */
	void setStartTime(long tickCount);

	/**
	 * @return True from a start until the next reset.
	 */
	boolean isRunning();

	/**
	 * @param tickCount Current tick count.
	 * @return Time since the start, 0 if not running.
	 */
	long getElapsed(long tickCount);

	/**
	 * Stop timing.
	 */
	void reset();

	/**
	 * @return True while time on the item counts: running and not static.
	 */
	boolean isActive();

	/**
	 * @param time Time the event starts.
	 * @return A new time-on-item event.
	 */
	DurationEvent createEvent(long time);
}
