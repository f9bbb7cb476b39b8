/*
 * Records two view flags for the item shown; TransactionHandlerRegistry routes it to
 * StoreItemStateHandler.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Records how completely the item shown and its exhibits were viewed ({@link StoreItemStateHandler}).
 */
public class StoreItemState implements Transaction {

	private static final long serialVersionUID = 1L;

	/**
	 * The two flags are set separately, so an item may be fully viewed while its exhibits are not,
	 * or the reverse.
	 */
	private final boolean itemViewedCompletely;
	private final boolean exhibitsViewedCompletely;

	public StoreItemState(boolean itemViewedCompletely, boolean exhibitsViewedCompletely) {
		this.itemViewedCompletely = itemViewedCompletely;
		this.exhibitsViewedCompletely = exhibitsViewedCompletely;
	}

	public boolean isItemViewedCompletely() {
		return itemViewedCompletely;
	}

	public boolean isExhibitsViewedCompletely() {
		return exhibitsViewedCompletely;
	}
}
