package vue.exam.driver.control.providers;

import java.util.List;
import java.util.Random;

import vue.exam.driver.control.sequencing.SequenceState;
import vue.exam.driver.info.ExamInfo;

/**
 * Provides access to the state of the current assessment session.
 */
public interface ProviderContext {

	/**
	 * Set the random number generator to use.
	 * @param seed The generator to use.
	 */
	void seedRandom(Random seed);

	/**
	 * Return all the item nodes in the current context.
	 * @return The list of all item nodes.
	 */
	List<ItemNode> getItems();

	/**
	 * Get the start time of the current session.
	 * @return The start of the session.
	 */
	long getStartTime();

	/**
	 * True if the assessment has been finished.
	 *
	 * @return True if an assessment has been finished.
	 */
	boolean isFinished();

	/**
	 * Mark the assessment as submitted.
	 *
	 * @param submitted True to mark the assessment as submitted.
	 */
	void setSubmitted(boolean submitted);

	/**
	 * Get the time elapsed since the start of an assessment.
	 * @return Duration since the start of the assessment.
	 */
	long getDuration();

	long getTimeLimit();

	/**
	 * Return the assessment information.
	 *
	 * @return The assessment information.
	 */
	ExamInfo getInfo();

	/**
	 * Get the generator supplied by a prior call to
	 * the method seedRandom(Random).
	 * @return The current random number generator.
	 */
	Random getRandom();

	/**
	 * Return the item node with the given id.
	 * @param id The item id.
	 * @return The ItemNode with the given identifier, null if not found.
	 */
	ItemNode getItem(String id);

	/**
	 * Returns the current section.
	 *
	 * @return Information about the currently active section.
	 */
	ItemInfo getCurrentSection();

	SequenceState getState();

	/**
	 * Id of this assessment.
	 * @return This assessment id.
	 */
	String getId();

	/**
	 * Name of this assessment.
	 * @return This assessment name.
	 */
	String getName();

	/**
	 * Returns true if the given section can be completed or navigated to.
	 * @param section the section to test against.
	 * @return True if the section can be completed or navigated to
	 */
	boolean isReady(ItemInfo section);

	/**
	 * Add a section.
	 * @param section The section to add.
	 */
	void addSection(ItemInfo section);

	/**
	 * Set the duration.
	 *
	 * @param d The duration.
	 */
	void setDuration(long d);

}
