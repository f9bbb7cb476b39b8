package vue.exam.driver.init;

import vue.exam.driver.Driver;

/**
 * Sets up a {@link Driver} and runs it.
 */
public interface DriverInitializer {

	/**
	 * Sets up the driver.
	 * @return The driver, ready to run.
	 */
	Driver start();

	/**
	 * Sets up the driver and runs it.
	 */
	void execute();
}
