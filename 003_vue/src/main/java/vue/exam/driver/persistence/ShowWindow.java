package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Shows the delivery window unless the exam is closed. ({@link ShowWindowHandler})
 */
public class ShowWindow implements Transaction {

	private static final long serialVersionUID = 1L;
}
