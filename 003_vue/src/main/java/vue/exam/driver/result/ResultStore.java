package vue.exam.driver.result;

/**
 * The results of a delivery held in memory until they are written.
 */
public interface ResultStore {

	/**
	 * Forget the results held.
	 */
	void reset();
}
