package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Pauses the time-on-item events while the exam is closed and resumes them when it is open. ({@link UpdateDurationEventsHandler})
 */
public class UpdateDurationEvents implements Transaction {

	private static final long serialVersionUID = 1L;
}
