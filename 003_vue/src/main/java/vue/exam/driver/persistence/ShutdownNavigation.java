/*
 * Carries the delivery's outcome, COMPLETED or ABORTED, to ShutdownNavigationHandler, the handler
 * TransactionHandlerRegistry maps this class to.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.driver.result.DeliveryResult;

/**
 * Closes navigation and finishes the delivery ({@link ShutdownNavigationHandler}).
 */
public class ShutdownNavigation implements Transaction {

	private static final long serialVersionUID = 1L;

	/**
	 * Final, so each shutdown transaction reports exactly one outcome.
	 */
	private final DeliveryResult deliveryResult;

	public ShutdownNavigation(DeliveryResult deliveryResult) {
		this.deliveryResult = deliveryResult;
	}

	public DeliveryResult getDeliveryResult() {
		return deliveryResult;
	}
}
