package vue.exam.driver.control.providers;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of a section evaluation: the ability estimate, its standard error,
 * and the entries it was made from.
 */
public class EvaluationResult {

	private final double ability;
	private final double standardError;
	private final List entries;

	/**
	 * @param ability The ability estimate.
	 * @param standardError Its standard error.
	 * @param entries The entries evaluated.
	 */
	public EvaluationResult(double ability, double standardError, List entries) {
		this.ability = ability;
		this.standardError = standardError;
		this.entries = new ArrayList(entries);
	}

	public double getAbility() {
		return ability;
	}

	public double getStandardError() {
		return standardError;
	}

	public List getEntries() {
		return new ArrayList(entries);
	}
}
