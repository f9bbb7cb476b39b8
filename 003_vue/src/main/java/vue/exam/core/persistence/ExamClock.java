package vue.exam.core.persistence;

import com.dorlera.util.Date;

/**
 * The clock of the exam store: the exam time in ticks (milliseconds since
 * the clock was made) and the current time for stamping events.
 */
public class ExamClock {

	/** Tick of {@link Date#ticks()} at which the exam time is 0. */
	private final long origin = Date.ticks();

	/**
	 * @return Milliseconds since the clock was made, by a monotonic count.
	 */
	public long getTickCount() {
		return Date.ticks() - origin;
	}

	/**
	 * @return The current time in milliseconds since the epoch.
	 */
	public long currentTime() {
		return Date.now().getTime();
	}
}
