package vue.exam.driver.state;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Makes the guards of the actions of the delivery's state machines, from
 * the guards it is given by state name.
 */
public class GuardFactory {

	/** The guards by state name. */
	private final Map<String, BooleanSupplier> guards;

	/**
	 * @param guards The guard of each state that has one, by state name.
	 */
	public GuardFactory(final Map<String, BooleanSupplier> guards) {
		this.guards = new HashMap<String, BooleanSupplier>(guards);
	}

	/**
	 * @param stateName The name of a state.
	 * @return The guard asked, each time the state is entered, whether its
	 * action may run; null if it always may.
	 */
	public BooleanSupplier createGuard(final String stateName) {
		return guards.get(stateName);
	}
}
