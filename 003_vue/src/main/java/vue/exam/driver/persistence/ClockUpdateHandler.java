package vue.exam.driver.persistence;

import vue.exam.core.persistence.ExamState;
import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.sequencing.Sequencer;

/** Sets the sequencer's total elapsed time from the store's clock. */
public class ClockUpdateHandler implements TransactionHandler {
	// [ Fields ]============================================================

	/** Sequencer to query during execution. */
	private final Sequencer sequencer;

	/** Store to query during execution. */
	private final ExamState store;


	// [ Constructors ]======================================================

	/**
	 * Instantiate a transaction handler.
	 */
	public ClockUpdateHandler( final Sequencer sequencer, final ExamState store ) {
		this.sequencer = sequencer;
		this.store = store;
	}


	// [ Methods ]===========================================================

	/** @see vue.exam.core.persistence.TransactionHandler#execute(Transaction) */
	public Object execute( Transaction transaction ) {
		long time = this.store.getClock().getTickCount();
		this.sequencer.getElapsedTime().setTotal( time );
		return null;
	}
}
