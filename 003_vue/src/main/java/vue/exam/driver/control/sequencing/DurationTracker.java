package vue.exam.driver.control.sequencing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vue.exam.driver.control.providers.DurationEvent;

/**
 * Keeps the time-on-item events of a sequence.
 */
public final class DurationTracker {

	private final List<DurationEvent> events = new CopyOnWriteArrayList<DurationEvent>();

	/**
	 * @param event Event to keep.
	 */
	public void add(DurationEvent event) {
		events.add(event);
	}

	/**
	 * @return The events, oldest first.
	 */
	public Iterable<DurationEvent> getEvents() {
		return events;
	}
}
