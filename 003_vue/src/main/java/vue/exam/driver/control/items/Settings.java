package vue.exam.driver.control.items;

/**
 * The stored settings of an item controller.
 */
public interface Settings {

	/**
	 * @param label Label of an option.
	 * @return True if the option is selected.
	 */
	boolean isSelected(String label);
}
