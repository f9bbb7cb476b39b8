package vue.exam.core.persistence;

/**
 * Applies one kind of {@link Transaction} to the live objects of a delivery.
 */
public interface TransactionHandler {

	/**
	 * Apply a transaction.
	 * @param transaction The transaction to apply.
	 * @return A result for the caller, or null.
	 */
	Object execute(Transaction transaction);
}
