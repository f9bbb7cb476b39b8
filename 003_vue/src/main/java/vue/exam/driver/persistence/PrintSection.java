package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Prints the current section when printing is enabled. ({@link PrintHandler})
 */
public class PrintSection implements Transaction {

	private static final long serialVersionUID = 1L;
}
