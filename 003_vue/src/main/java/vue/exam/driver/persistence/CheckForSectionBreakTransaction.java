package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Asks for the section break due at the sequencer's position; the handler
 * writes the break id back ({@link CheckSectionBreakHandler}).
 */
public class CheckForSectionBreakTransaction implements Transaction {

	private static final long serialVersionUID = 1L;

	/** Id of the break found, null if none. */
	private String breakId;

	public String getBreakId() {
		return breakId;
	}

	public void setBreakId(String breakId) {
		this.breakId = breakId;
	}
}
