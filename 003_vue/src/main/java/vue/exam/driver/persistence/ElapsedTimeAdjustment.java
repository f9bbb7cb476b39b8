/*
 * Carries a change to the elapsed time of the timed node with the given id, and where the change
 * came from; TransactionHandlerRegistry routes it to TimingAdjustmentHandler.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.driver.control.providers.timing.TimeAdjustmentSource;

/**
 * Adjusts the elapsed time of a timed node ({@link TimingAdjustmentHandler}).
 */
public class ElapsedTimeAdjustment implements Transaction {

	private static final long serialVersionUID = 1L;

	private final String ownerNodeID;
	/**
	 * A long, so it may be negative; how it is applied is left to the handler.
	 */
	private final long delta;
	private final TimeAdjustmentSource source;

	public ElapsedTimeAdjustment(String ownerNodeID, long delta, TimeAdjustmentSource source) {
		this.ownerNodeID = ownerNodeID;
		this.delta = delta;
		this.source = source;
	}

	public String getOwnerNodeID() {
		return ownerNodeID;
	}

	public long getDelta() {
		return delta;
	}

	public TimeAdjustmentSource getSource() {
		return source;
	}
}
