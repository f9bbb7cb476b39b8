package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Adds the time of the item shown to the elapsed time and stops its timing. ({@link JournalFlushHandler})
 */
public class FlushJournal implements Transaction {

	private static final long serialVersionUID = 1L;
}
