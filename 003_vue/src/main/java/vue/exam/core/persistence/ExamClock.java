package vue.exam.core.persistence;

import com.dorlera.util.Date;

/**
 * The clock of the exam store: a tick count for measuring intervals and
 * the current time for stamping events.
 */
public class ExamClock {

	/**
	 * @return A monotonic millisecond count; only differences have a meaning.
	 */
	public long getTickCount() {
		return Date.ticks();
	}

	/**
	 * @return The current time in milliseconds since the epoch.
	 */
	public long currentTime() {
		return Date.now().getTime();
	}
}
