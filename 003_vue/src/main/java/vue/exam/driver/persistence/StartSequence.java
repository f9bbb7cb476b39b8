package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Loads all journal entries of the sequence and shows the first. ({@link SequenceStartHandler})
 */
public class StartSequence implements Transaction {

	private static final long serialVersionUID = 1L;
}
