package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Sets the input of one component of an item controller and records the responses ({@link UpdateResponseHandler}).
 */
public class UpdateResponse implements Transaction {

	private static final long serialVersionUID = 1L;

	private final int controllerIndex;
	private final int componentIndex;
	private final Object input;

	public UpdateResponse(int controllerIndex, int componentIndex, Object input) {
		this.controllerIndex = controllerIndex;
		this.componentIndex = componentIndex;
		this.input = input;
	}

	public int getControllerIndex() {
		return controllerIndex;
	}

	public int getComponentIndex() {
		return componentIndex;
	}

	public Object getInput() {
		return input;
	}
}
