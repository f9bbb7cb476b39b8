package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Initialises the journal with the current date, disposes the section's evaluators and resets the results. ({@link ClockCleanupHandler})
 */
public class CleanupClock implements Transaction {

	private static final long serialVersionUID = 1L;
}
