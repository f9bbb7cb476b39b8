package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.driver.result.DeliveryResult;

/**
 * Notifies the shutdown listener that the delivery is shutting down ({@link NotifyShutdownHandler}).
 */
public class NotifyShutDownInitiated implements Transaction {

	private static final long serialVersionUID = 1L;

	private final DeliveryResult deliveryResult;

	public NotifyShutDownInitiated(DeliveryResult deliveryResult) {
		this.deliveryResult = deliveryResult;
	}

	public DeliveryResult getDeliveryResult() {
		return deliveryResult;
	}
}
