package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Starts the timing of the item shown. ({@link ClockSetHandler})
 */
public class SetClock implements Transaction {

	private static final long serialVersionUID = 1L;
}
