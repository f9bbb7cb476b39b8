package vue.exam.driver.control.items;

import java.util.List;

/**
 * A response that keeps the timed samples it was made from.
 */
public interface ItemSource {

	/**
	 * @return The samples in the order they were taken.
	 */
	List<Sample> getSamples();
}
