package vue.exam.driver.history;

import java.util.ArrayList;
import java.util.List;

import com.dorlera.util.Date;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionalSystem;
import vue.exam.driver.history.event.HistoryEvent;

/**
 * Records the history of a delivery: one {@link HistoryEvent} for each
 * transaction the transactional system applies.
 */
public class HistoryRecorder {

	/** Recorded events, oldest first. */
	private final List<HistoryEvent> events = new ArrayList<HistoryEvent>();

	/**
	 * Create a recorder of a system's transactions.
	 * @param system The transactional system.
	 */
	public HistoryRecorder(TransactionalSystem system) {
		system.addObserver(this::record);
	}

	private synchronized void record(Transaction transaction) {
		HistoryEvent event = new HistoryEvent();
		event.setTimeStamp(String.valueOf(Date.now().getTime()));
		event.setComponentType(transaction.getClass().getName());
		events.add(event);
	}

	/**
	 * @return The recorded events, oldest first.
	 */
	public synchronized List<HistoryEvent> getEvents() {
		return new ArrayList<HistoryEvent>(events);
	}
}
