package vue.exam.driver.control.items;

/**
 * A learning objective an item is tagged with.
 */
public interface Objective {

	String getIdentity();

	String getText();
}
