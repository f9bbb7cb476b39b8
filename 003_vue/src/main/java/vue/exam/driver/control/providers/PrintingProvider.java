package vue.exam.driver.control.providers;

/**
 * Prints a section.
 */
public interface PrintingProvider extends ControlProvider {

	void print();
}
