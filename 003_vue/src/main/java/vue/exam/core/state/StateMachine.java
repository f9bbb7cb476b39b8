package vue.exam.core.state;

/**
 * A state machine of the delivery (navigation or delivery states).
 */
public interface StateMachine {

	/**
	 * Move to a state.
	 * @param stateName Name of the target state.
	 * @throws IllegalArgumentException if the machine has no such state.
	 */
	void changeState(String stateName);
}
