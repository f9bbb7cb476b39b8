package vue.exam.driver.control.providers;

/**
 * A run-time item node of the current assessment; see {@link ItemInfo}.
 */
public interface ItemNode {

	/**
	 * @return Id of the node.
	 */
	String getId();
}
