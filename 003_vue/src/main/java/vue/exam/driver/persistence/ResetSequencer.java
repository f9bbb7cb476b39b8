package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Resets the sequencer to before the beginning of its sequence. ({@link SequencerResetHandler})
 */
public class ResetSequencer implements Transaction {

	private static final long serialVersionUID = 1L;
}
