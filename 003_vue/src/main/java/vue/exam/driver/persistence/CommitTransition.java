/*
 * Bundles a list of transactions with the name of the state to move to; TransactionHandlerRegistry
 * routes it to StateTransitionHandler.
 */
package vue.exam.driver.persistence;

import java.util.ArrayList;
import java.util.List;

import vue.exam.core.persistence.Transaction;

/**
 * Applies transactions and then moves the state machine to a target state ({@link StateTransitionHandler}).
 */
public class CommitTransition implements Transaction {

	private static final long serialVersionUID = 1L;

	private final List<Transaction> transactions;
	private final String targetStateName;

	public CommitTransition(Iterable<Transaction> transactions, String targetStateName) {
		// Copied element by element in iteration order, so the caller's collection can change
		// afterwards without affecting this transition.
		this.transactions = new ArrayList<Transaction>();
		for (Transaction t : transactions) {
			this.transactions.add(t);
		}
		this.targetStateName = targetStateName;
	}

	/**
	 * Returns a new copy on each call, so the stored list stays as built.
	 */
	public Iterable<Transaction> getTransactions() {
		return new ArrayList<Transaction>(transactions);
	}

	public String getTargetStateName() {
		return targetStateName;
	}
}
