package vue.exam.driver.state;

import java.util.function.BooleanSupplier;

import vue.exam.core.state.ProgrammableStateMachine;

/**
 * Programs the delivery state machine: it adds a state for each state the
 * action factory makes an action for, whose action runs on entry when the
 * guard of the state allows it.
 */
public class StateMachineProgrammer {

	private final GuardFactory guardFactory;
	private final ActionFactory actionFactory;

	/**
	 * @param guardFactory Makes the guards of the actions.
	 * @param actionFactory Makes the actions of the states.
	 */
	public StateMachineProgrammer(final GuardFactory guardFactory, final ActionFactory actionFactory) {
		this.guardFactory = guardFactory;
		this.actionFactory = actionFactory;
	}

	/**
	 * Add the states to a state machine.
	 * @param machine The state machine.
	 */
	public void program(final ProgrammableStateMachine machine) {
		for (final String stateName : actionFactory.getStateNames()) {
			final Runnable action = actionFactory.createAction(stateName);
			final BooleanSupplier guard = guardFactory.createGuard(stateName);
			if (action == null || guard == null) {
				machine.addState(stateName, action);
			} else {
				machine.addState(stateName, new Runnable() {
					public void run() {
						if (guard.getAsBoolean()) {
							action.run();
						}
					}
				});
			}
		}
	}
}
