package vue.exam.core.state;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A {@link StateMachine} whose states are added by a programmer; entering a
 * state runs the action added with it.
 */
public class ProgrammableStateMachine implements StateMachine {

	/** Entry actions by state name. */
	private final Map<String, Runnable> states = new LinkedHashMap<String, Runnable>();

	/** Name of the current state, null before the first change. */
	private String currentState;

	/**
	 * Add a state.
	 * @param stateName Name of the state.
	 * @param onEntry Run when the state is entered; may be null.
	 */
	public synchronized void addState(String stateName, Runnable onEntry) {
		states.put(stateName, onEntry);
	}

	public void changeState(String stateName) {
		Runnable onEntry;
		synchronized (this) {
			if (!states.containsKey(stateName)) {
				throw new IllegalArgumentException(stateName);
			}
			currentState = stateName;
			onEntry = states.get(stateName);
		}
		if (onEntry != null) {
			onEntry.run();
		}
	}

	/**
	 * @return Name of the current state, null before the first change.
	 */
	public synchronized String getCurrentState() {
		return currentState;
	}
}
