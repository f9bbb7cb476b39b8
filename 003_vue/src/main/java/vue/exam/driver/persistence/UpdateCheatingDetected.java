/*
 * Sets or clears the cheating flag of one item controller, picked by index;
 * TransactionHandlerRegistry routes it to UpdateCheatingHandler.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Sets whether cheating was detected on an item controller ({@link UpdateCheatingHandler}).
 */
public class UpdateCheatingDetected implements Transaction {

	private static final long serialVersionUID = 1L;

	/**
	 * This class does not check the index's range, so the handler receives it exactly as given.
	 */
	private final int controllerIndex;
	private final boolean cheatingDetected;

	public UpdateCheatingDetected(int controllerIndex, boolean cheatingDetected) {
		this.controllerIndex = controllerIndex;
		this.cheatingDetected = cheatingDetected;
	}

	public int getControllerIndex() {
		return controllerIndex;
	}

	public boolean isCheatingDetected() {
		return cheatingDetected;
	}
}
