package vue.exam.driver.control.items;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One recorded response of an item: the value of one input component and the
 * timed samples it was made from, if any.
 */
public class Item implements Serializable, ItemSource {

	private static final long serialVersionUID = 1L;

	/** Name of the response. */
	private final String name;

	/** The response value as text. */
	private final String value;

	/** The samples the response was made from. */
	private final List<Sample> samples;

	/**
	 * Create a response.
	 * @param name Name of the response.
	 * @param value The value as text.
	 */
	public Item(String name, String value) {
		this(name, value, Collections.<Sample>emptyList());
	}

	/**
	 * Create a response made from timed samples.
	 * @param name Name of the response.
	 * @param value The value as text.
	 * @param samples The samples in the order they were taken.
	 */
	public Item(String name, String value, List<Sample> samples) {
		this.name = name;
		this.value = value;
		this.samples = new ArrayList<Sample>(samples);
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public List<Sample> getSamples() {
		return samples;
	}
}
