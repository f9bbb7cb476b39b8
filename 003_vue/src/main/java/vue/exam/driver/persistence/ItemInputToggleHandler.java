package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.sequencing.Sequencer;

/** Toggles the enabled flag for item input. */
public class ItemInputToggleHandler implements TransactionHandler {
	/** Sequencer to query during execution. */
	private final Sequencer sequencer;

	/**
	* Instantiate a transaction handler.
	* @param sequencer {@link Sequencer} to query during execution.
	*/
	public ItemInputToggleHandler( Sequencer sequencer ) {
		this.sequencer = sequencer;
	}

	/** Enables or disables item input. */
	public Object execute( Transaction transaction ) {
		EnableItemInput transactionObj = (EnableItemInput)transaction;

		// Toggle the state:
		this.sequencer.setItemInputEnabled(
			transactionObj.isInputEnabled() );

		return null;
	}
}
