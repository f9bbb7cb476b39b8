package vue.exam.driver.control.providers;

/**
 * Evaluates calculation nodes: an operation applied to operands.
 */
public final class ArithmeticEvaluator {

	/** The operations a calculation node may name. */
	public enum Operator {
		ADD, SUBTRACT, MULTIPLY, DIVIDE
	}

	private ArithmeticEvaluator() {
	}
}
