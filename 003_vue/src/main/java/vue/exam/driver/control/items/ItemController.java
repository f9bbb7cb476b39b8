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

	/** Inputs by component index. */
	private final Object[] inputs;

	private boolean cheatingDetected;

	/**
	 * @param name Name of the controlled item part.
	 * @param componentCount Number of input components.
	 */
	public ItemController(String name, int componentCount) {
		this.name = name;
		this.inputs = new Object[componentCount];
	}

	/**
	 * @param componentIndex Index of an input component.
	 * @param input Its new input; null for none.
	 * @throws IndexOutOfBoundsException if there is no such component.
	 */
	public synchronized void setInput(int componentIndex, Object input) {
		inputs[componentIndex] = input;
	}

	public synchronized Object getInput(int componentIndex) {
		return inputs[componentIndex];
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
