package vue.exam.core.persistence;

/**
 * The exam store: its clock, whether the exam is open and active, and the
 * application of transactions nested in other transactions.
 */
public interface ExamState {

	/**
	 * @return The clock of the store.
	 */
	ExamClock getClock();

	/**
	 * @return True while the exam is closed (its window may not be shown).
	 */
	boolean isClosed();

	/**
	 * @return True while the exam is being delivered.
	 */
	boolean isActive();

	/**
	 * Apply a transaction through its handler without logging it (it is
	 * logged as part of the transaction that holds it).
	 * @param transaction The transaction.
	 * @return What its handler returns.
	 */
	Object apply(Transaction transaction);
}
