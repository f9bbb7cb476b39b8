package vue.exam.driver.persistence;

import vue.exam.core.persistence.ExamState;
import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;

/** Invokes other transactions during the commit of a {@link CommitAction}. */
public class CommitActionHandler implements TransactionHandler {
	/** Store to query during execution. */
	private final ExamState store;


	/**
	 * Instantiate a transaction handler for a {@link CommitAction}.
	 * @param store Current {@link ExamState}
	 */
	public CommitActionHandler( ExamState store ) {
		this.store = store;
	}

	/** @see vue.exam.core.persistence.TransactionHandler#execute(Transaction) */
	public Object execute( Transaction transaction ) {
		for (Transaction t : ((CommitAction)transaction).getTransactions()) {
			store.apply( t );
		}
		return null;
	}
}
