package vue.exam.driver.control.items;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the inputs of one item's input components and whether cheating was
 * detected on it.
 */
public class ItemController {

	/** Name of the controlled item part; names its responses. */
	private final String name;

	/** Inputs by component index; components past its end have none yet. */
	private final List<Object> inputs = new ArrayList<Object>();

	private boolean cheatingDetected;

	/**
	 * @param name Name of the controlled item part.
	 */
	public ItemController(String name) {
		this.name = name;
	}

	/**
	 * @param componentIndex Index of an input component.
	 * @param input Its new input; null for none.
	 * @throws IndexOutOfBoundsException if the index is negative.
	 */
	public synchronized void setInput(int componentIndex, Object input) {
		while (inputs.size() <= componentIndex) {
			inputs.add(null);
		}
		inputs.set(componentIndex, input);
	}

	public synchronized Object getInput(int componentIndex) {
		return componentIndex < inputs.size() ? inputs.get(componentIndex) : null;
	}

	public synchronized boolean isCheatingDetected() {
		return cheatingDetected;
	}

	public synchronized void setCheatingDetected(boolean cheatingDetected) {
		this.cheatingDetected = cheatingDetected;
	}

	/**
	 * @return One response for each component that has an input.
	 */
	synchronized List<Item> getResponses() {
		List<Item> responses = new ArrayList<Item>();
		for (Object input : inputs) {
			if (input != null) {
				responses.add(input instanceof ItemSource
					? new Item(name, String.valueOf(input), ((ItemSource) input).getSamples())
					: new Item(name, String.valueOf(input)));
			}
		}
		return responses;
	}
}
