package vue.exam.driver.control.providers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import vue.exam.driver.control.sequencing.IrtParameters;
import vue.exam.driver.control.sequencing.ItemJournalEntry;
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
	 * Evaluate the section: estimate the candidate's ability with a
	 * {@link ThetaEstimator} from the scored entries of the section's
	 * sequence that have IRT parameters, starting from the standard normal
	 * prior (ability 0, standard error 1).
	 * @return The result.
	 */
	public EvaluationResult evaluate() {
		List<ItemJournalEntry> entries = new ArrayList<ItemJournalEntry>();
		for (ItemJournalEntry entry : sequencer.getJournal().getEntries(sequencer.getSequenceKey())) {
			if (entry.isScored() && entry.getIrtParameters() != null) {
				entries.add(entry);
			}
		}
		int count = entries.size();
		boolean[] responses = new boolean[count];
		double[] discrimination = new double[count];
		double[] difficulty = new double[count];
		double[] guessing = new double[count];
		for (int i = 0; i < count; i++) {
			IrtParameters irt = entries.get(i).getIrtParameters();
			responses[i] = entries.get(i).isCorrect();
			discrimination[i] = irt.getDiscrimination().doubleValue();
			difficulty[i] = irt.getDifficulty().doubleValue();
			guessing[i] = irt.getGuessing().doubleValue();
		}
		ThetaEstimate estimate = new ThetaEstimator(new ThetaEstimate(0, 1), Double.NEGATIVE_INFINITY,
			Double.POSITIVE_INFINITY, ThetaEstimator.maxIterations, ThetaEstimator.tolerance, false)
			.estimate(responses, discrimination, difficulty, guessing);
		return evaluate(estimate.getTheta(), estimate.getStandardError(), entries);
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
