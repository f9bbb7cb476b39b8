package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Records that the time of the current section ran out ({@link RecordTimeoutHandler}).
 */
public class RecordTimeoutTransaction implements Transaction {

	private static final long serialVersionUID = 1L;
}
