package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Sets the sequencer's elapsed time to the clock's tick count. ({@link ClockUpdateHandler})
 */
public class UpdateClock implements Transaction {

	private static final long serialVersionUID = 1L;
}
