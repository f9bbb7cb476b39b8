package vue.exam.driver.init;

import org.apache.log4j.Logger;

import vue.exam.core.script.api.ImmutableSystem;
import vue.exam.driver.result.DeliveryResult;

/**
 * The shutdown listener of a delivery that has no other: it logs how the
 * delivery ended.
 */
public class DefaultShutdownListener implements Initializer {

	/** Class logger. */
	private static final Logger log = Logger.getLogger(DefaultShutdownListener.class);

	public void notifyShutdown(final DeliveryResult result, final ImmutableSystem system) {
		log.info(result);
	}
}
