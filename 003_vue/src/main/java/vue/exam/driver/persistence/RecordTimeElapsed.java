package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Records a time-on-item event for the item shown. ({@link RecordTimeElapsedHandler})
 */
public class RecordTimeElapsed implements Transaction {

	private static final long serialVersionUID = 1L;
}
