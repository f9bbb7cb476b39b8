package vue.exam.driver.persistence;

import vue.exam.core.persistence.ExamState;
import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.sequencing.ItemTiming;
import vue.exam.driver.control.sequencing.Sequencer;

/** Adds the item's elapsed time to the sequencer's elapsed time when the item timing is running. */
public class JournalFlushHandler implements TransactionHandler {
	/** Sequencer to flush from. */
	private final Sequencer sequencer;

	/** Store to query during execution. */
	private final ExamState store;


	/**
	* Instantiate a transaction handler.
	* @param sequencer {@link Sequencer} to query during execution.
	* @param store Exam store in which exam model is held
	*/
	public JournalFlushHandler( Sequencer sequencer, ExamState store ) {
		this.sequencer = sequencer;
		this.store = store;
	}

	/** @see vue.exam.core.persistence.TransactionHandler#execute(Transaction) */
	public Object execute( Transaction transaction ) {
		final ItemTiming itemTiming = this.sequencer.getItemTiming();
		if (itemTiming.isRunning()) {
			long time = this.store.getClock().getTickCount();
			this.sequencer.getElapsedTime().add( itemTiming.getElapsed(time) );
			itemTiming.reset();
		}
		return null;
	}
}
