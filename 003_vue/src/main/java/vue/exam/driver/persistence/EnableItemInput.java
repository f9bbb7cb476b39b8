package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;

/**
 * Enables or disables the input of the item shown ({@link ItemInputToggleHandler}).
 */
public class EnableItemInput implements Transaction {

	private static final long serialVersionUID = 1L;

	private final boolean inputEnabled;

	public EnableItemInput(boolean inputEnabled) {
		this.inputEnabled = inputEnabled;
	}

	public boolean isInputEnabled() {
		return inputEnabled;
	}
}
