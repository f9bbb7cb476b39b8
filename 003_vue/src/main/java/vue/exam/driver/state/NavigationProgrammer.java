package vue.exam.driver.state;

/**
 * Programs the navigation state machine, as {@link StateMachineProgrammer}
 * programs the delivery state machine.
 */
public class NavigationProgrammer extends StateMachineProgrammer {

	/**
	 * @param guardFactory Makes the guards of the actions.
	 * @param actionFactory Makes the actions of the states.
	 */
	public NavigationProgrammer(final GuardFactory guardFactory, final ActionFactory actionFactory) {
		super(guardFactory, actionFactory);
	}
}
