package vue.exam.driver.init;

import vue.exam.core.script.api.ImmutableSystem;
import vue.exam.driver.result.DeliveryResult;

/**
 * Told when the delivery shuts down.
 */
public interface Initializer {

	/**
	 * @param result How the delivery ended.
	 * @param system The delivery as scripts see it.
	 */
	void notifyShutdown(DeliveryResult result, ImmutableSystem system);
}
