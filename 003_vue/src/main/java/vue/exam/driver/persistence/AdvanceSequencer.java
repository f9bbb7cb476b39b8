package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Advances the sequencer once, or until it reaches a named action ({@link AdvanceSequencerHandler}).
 */
public class AdvanceSequencer implements Transaction {

	private static final long serialVersionUID = 1L;

	private final String stopActionName;

	public AdvanceSequencer(String stopActionName) {
		this.stopActionName = stopActionName;
	}

	public String getStopActionName() {
		return stopActionName;
	}
}
