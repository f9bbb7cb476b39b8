package vue.exam.driver.persistence;

import vue.exam.core.persistence.ExamState;
import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.core.state.StateMachine;

/** Applies transactions and performs state transition during processing of {@link CommitTransition}. */
public class StateTransitionHandler implements TransactionHandler {
	/** Store to query during execution. */
	private final ExamState store;

	/** State machine to change states during execution. */
	private final StateMachine stateMachine;


	/**
	* Instantiate a transaction handler for a {@link CommitTransition}.
	* @param stateMachine State machine to change states during execution
	* @param store Exam store in which exam model is held
	*/
	public StateTransitionHandler( StateMachine stateMachine, ExamState store ) {
		this.stateMachine = stateMachine;
		this.store = store;
	}

	/** @see vue.exam.core.persistence.TransactionHandler#execute(Transaction) */
	public Object execute( Transaction transaction ) {
		// Apply the contained transactions
		CommitTransition t = (CommitTransition)transaction;
		for (Transaction u : t.getTransactions()) {
			store.apply( u );
		}

		// Finally, change to the target state if the store is active
		if (store.isActive()) stateMachine.changeState(
			t.getTargetStateName() );
		return null;
	}
}
