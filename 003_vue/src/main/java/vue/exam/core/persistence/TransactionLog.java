package vue.exam.core.persistence;

import java.util.ArrayList;
import java.util.List;

/**
 * The journal of the transactions a {@link TransactionalSystem} has taken,
 * in the order taken.
 */
public class TransactionLog {

	/** Logged transactions. */
	private final List<Transaction> transactions = new ArrayList<Transaction>();

	/**
	 * Log a transaction.
	 * @param transaction The transaction.
	 */
	public synchronized void append(Transaction transaction) {
		transactions.add(transaction);
	}

	/**
	 * @return A copy of the logged transactions, oldest first.
	 */
	public synchronized List<Transaction> getTransactions() {
		return new ArrayList<Transaction>(transactions);
	}
}
