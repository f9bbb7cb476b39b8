package vue.exam.driver.control.providers;

/**
 * Evaluates item state conditions: preconditions on the state of an item.
 */
public final class PreconditionEvaluator {

	/** The states of an item that a condition may test, as kept in its journal entry. */
	public enum ItemState {
		PRESENTED, SKIPPED, COMPLETE, CORRECT, SCORED
	}

	private PreconditionEvaluator() {
	}
}
