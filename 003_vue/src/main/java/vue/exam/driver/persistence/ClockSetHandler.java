package vue.exam.driver.persistence;

import vue.exam.core.persistence.ExamState;
import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.sequencing.ItemTiming;
import vue.exam.driver.control.sequencing.Sequencer;

/** Passes the current tick count to the sequencer's item timing. */
public class ClockSetHandler implements TransactionHandler {
	/** Sequencer to query during execution. */
	private final Sequencer sequencer;

	/** Store to query during execution. */
	private final ExamState store;


	/**
	* Instantiate a transaction handler.
	* @param sequencer {@link Sequencer} to query during execution.
	* @param store Exam store in which exam model is held
	*/
	public ClockSetHandler( Sequencer sequencer, ExamState store ) {
		this.sequencer = sequencer;
		this.store = store;
	}

	/** @see vue.exam.core.persistence.TransactionHandler#execute(Transaction) */
	public Object execute( Transaction transaction ) {
		long time = this.store.getClock().getTickCount();
		ItemTiming itemTiming = this.sequencer.getItemTiming();
		itemTiming.setStartTime( time );
		return null;
	}
}
