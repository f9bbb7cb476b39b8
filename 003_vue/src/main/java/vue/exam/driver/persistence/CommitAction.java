/*
 * Bundles one action's transactions into a single transaction, which TransactionHandlerRegistry
 * routes by its class to CommitActionHandler.
 */
package vue.exam.driver.persistence;

import java.util.ArrayList;
import java.util.List;

import vue.exam.core.persistence.Transaction;

/**
 * Applies the transactions of one action together ({@link CommitActionHandler}).
 */
public class CommitAction implements Transaction {

	private static final long serialVersionUID = 1L;

	private final List<Transaction> transactions;

	public CommitAction(Iterable<Transaction> transactions) {
		// Copied into a list owned here, in iteration order, so later changes to the caller's
		// collection do not alter the bundle.
		this.transactions = new ArrayList<Transaction>();
		for (Transaction t : transactions) {
			this.transactions.add(t);
		}
	}

	/**
	 * Returns a new copy on each call, so the stored list cannot be changed through it.
	 */
	public Iterable<Transaction> getTransactions() {
		return new ArrayList<Transaction>(transactions);
	}
}
