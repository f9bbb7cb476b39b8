package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Records the driver's start time in the journal. ({@link RecordClockHandler})
 */
public class RecordClock implements Transaction {

	private static final long serialVersionUID = 1L;
}
