package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Moves the sequencer to the index of its current node. ({@link ItemIndexUpdateHandler})
 */
public class UpdateItemIndex implements Transaction {

	private static final long serialVersionUID = 1L;
}
