package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.sequencing.Sequencer;

/** Stops the sequencer's timer. */
public class TimerStopHandler implements TransactionHandler {
	/** Sequencer to stop timer on. */
	private final Sequencer sequencer;

	/**
	* Instantiate a transaction handler.
	* @param sequencer {@link Sequencer} to query during execution.
	*/
	public TimerStopHandler( Sequencer sequencer ) {
		this.sequencer = sequencer;
	}

	/** Stops the timer. */
	public Object execute( Transaction transaction ) {
		this.sequencer.getTimer().stop();
		return null;
	}
}
