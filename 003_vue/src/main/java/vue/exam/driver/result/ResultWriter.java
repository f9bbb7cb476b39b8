package vue.exam.driver.result;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The {@link ResultStore} of a delivery: it holds the results by name, in
 * the order they were set.
 */
public class ResultWriter implements ResultStore {

	/** The results by name. */
	private final Map<String, Object> results = new LinkedHashMap<String, Object>();

	/**
	 * Set a result.
	 * @param name The name of the result.
	 * @param value The value of the result.
	 */
	public synchronized void setResult(final String name, final Object value) {
		results.put(name, value);
	}

	/**
	 * @return A copy of the results held, by name.
	 */
	public synchronized Map<String, Object> getResults() {
		return new LinkedHashMap<String, Object>(results);
	}

	public synchronized void reset() {
		results.clear();
	}
}
