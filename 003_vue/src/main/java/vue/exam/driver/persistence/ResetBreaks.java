package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Forgets the section breaks taken. ({@link ResetHandler})
 */
public class ResetBreaks implements Transaction {

	private static final long serialVersionUID = 1L;
}
