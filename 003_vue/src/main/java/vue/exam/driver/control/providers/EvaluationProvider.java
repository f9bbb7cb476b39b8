package vue.exam.driver.control.providers;

/**
 * Evaluates a node; released when its section is cleaned up.
 */
public interface EvaluationProvider extends ControlProvider {

	/**
	 * Release what the evaluator holds.
	 */
	void dispose();
}
