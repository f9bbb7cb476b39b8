package vue.exam.driver.control.items;

/**
 * A timed sample taken while a response was given.
 */
public interface Sample {

	/**
	 * @return The time the sample was taken.
	 */
	long getTime();
}
