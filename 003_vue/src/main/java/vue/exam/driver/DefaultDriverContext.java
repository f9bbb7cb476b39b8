package vue.exam.driver;

import org.apache.log4j.Logger;

/**
 * The critical-failure handler of a delivery that has no other: it logs the
 * error it is given as fatal.
 */
public class DefaultDriverContext implements DriverContext {

	/** Class logger. */
	private static final Logger log = Logger.getLogger(DefaultDriverContext.class);

	public void handleError(final Exception e) {
		log.fatal(e.getMessage(), e);
	}
}
