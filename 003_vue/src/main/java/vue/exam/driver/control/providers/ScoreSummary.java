package vue.exam.driver.control.providers;

/**
 * Container for high level scoring details of an assessment.
 */
public interface ScoreSummary {

	double getMeanScore();

	int getCorrectCount();

	/**
	 * The total number of items in an assessment.
	 *
	 * @return The number of items.
	 */
	int getItemCount();

	/**
	 * The number of attempts made by an examinee.
	 *
	 * @return The number of attempts by the examinee.
	 */
	int getAttemptCount();

	/**
	 * Return the minimum possible score for the assessment.
	 * @return The minimum possible score.
	 */
	double getMinScore();

	/**
	 * Return the maximum possible score for the assessment.
	 * @return The maximum possible score.
	 */
	double getMaxScore();

	/**
	 * Return the score required to pass.
	 * @return The required score to pass.
	 */
	double getPassingScore();

}
