package vue.exam.driver.info;

/**
 * The test centre the delivery runs at.
 */
public class CenterInfo {

	private final String id;

	/**
	 * @param id The id of the test centre.
	 */
	public CenterInfo(final String id) {
		this.id = id;
	}

	/**
	 * @return The id of the test centre.
	 */
	public String getId() {
		return id;
	}
}
