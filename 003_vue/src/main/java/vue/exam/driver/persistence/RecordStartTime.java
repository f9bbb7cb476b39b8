package vue.exam.driver.persistence;

import java.util.Date;

import vue.exam.core.persistence.Transaction;

/**
 * Records the start time of the delivery in the journal ({@link RecordStartTimeHandler}).
 */
public class RecordStartTime implements Transaction {

	private static final long serialVersionUID = 1L;

	private final Date startTime;

	public RecordStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getStartTime() {
		return startTime;
	}
}
