package vue.exam.driver.control.providers;

import java.util.List;
import java.util.Random;

import vue.exam.driver.control.sequencing.Sequencer;

/**
 * Evaluator of an adaptive section: turns an ability estimate of the
 * section's sequence into an {@link EvaluationResult}.
 */
public class ACTAdaptiveSectionEvaluator implements EvaluationProvider {

	/** Random source of the delivery. */
	private final Random random;

	/** Sequencer of the evaluated section. */
	private final Sequencer sequencer;

	/**
	 * @param random Random source of the delivery.
	 * @param sequencer Sequencer of the evaluated section.
	 */
	public ACTAdaptiveSectionEvaluator(Random random, Sequencer sequencer) {
		this.random = random;
		this.sequencer = sequencer;
	}

	/**
	 * @return The evaluated section.
	 */
	public ItemInfo getSection() {
		return sequencer.getSection();
	}

	/**
	 * @return Random source of the delivery.
	 */
	protected Random getRandom() {
		return random;
	}

	/**
	 * Evaluate the section.
	 * @param ability The ability estimate.
	 * @param standardError Its standard error.
	 * @param entries The journal entries the estimate was made from.
	 * @return The result.
	 */
	protected EvaluationResult evaluate(double ability, double standardError, List entries) {
		return new EvaluationResult(ability, standardError, entries);
	}

	public void dispose() {
	}
}
