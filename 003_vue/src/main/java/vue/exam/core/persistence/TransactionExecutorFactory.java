package vue.exam.core.persistence;

/**
 * Gives the {@link TransactionHandler} that applies a transaction.
 */
public interface TransactionExecutorFactory {

	/**
	 * @param transaction A transaction.
	 * @return The handler for the transaction's class.
	 * @throws IllegalArgumentException if no handler is known for it.
	 */
	TransactionHandler getHandler(Transaction transaction);
}
