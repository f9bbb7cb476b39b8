package vue.exam.driver.control.providers.maxselectioncount;

import org.apache.log4j.Logger;

/**
 * Log and state flag of the selection count strategies.
 */
final class Toggles {

	/** State flag; stays 0. */
	static int state = 0;

	/** Log of the strategies. */
	static final Logger log = Logger.getLogger(Toggles.class);

	private Toggles() {
	}
}
