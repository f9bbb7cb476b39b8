package vue.exam.driver.control.items;

import java.io.Serializable;

/**
 * One recorded response of an item: the value of one input component.
 */
public class Item implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Name of the response. */
	private final String name;

	/** The response value as text. */
	private final String value;

	/**
	 * Create a response.
	 * @param name Name of the response.
	 * @param value The value as text.
	 */
	public Item(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
