package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Hides the delivery window unless the exam is closed. ({@link HideWindowHandler})
 */
public class HideWindow implements Transaction {

	private static final long serialVersionUID = 1L;
}
