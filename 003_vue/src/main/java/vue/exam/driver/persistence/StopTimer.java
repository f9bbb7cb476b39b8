package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Stops the sequencer's timer. ({@link TimerStopHandler})
 */
public class StopTimer implements Transaction {

	private static final long serialVersionUID = 1L;
}
