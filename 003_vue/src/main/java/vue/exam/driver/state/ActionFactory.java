package vue.exam.driver.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the actions run when the delivery's state machines enter their
 * states, from the actions it is given by state name.
 */
public class ActionFactory {

	/** The actions by state name, in the order given. */
	private final Map<String, Runnable> actions;

	/**
	 * @param actions The action of each state, by state name; a null action
	 * is none.
	 */
	public ActionFactory(final Map<String, Runnable> actions) {
		this.actions = new LinkedHashMap<String, Runnable>(actions);
	}

	/**
	 * @return The names of the states it makes actions for, in the order given.
	 */
	public List<String> getStateNames() {
		return new ArrayList<String>(actions.keySet());
	}

	/**
	 * @param stateName The name of a state.
	 * @return The action run on entering the state, or null for none.
	 */
	public Runnable createAction(final String stateName) {
		return actions.get(stateName);
	}
}
