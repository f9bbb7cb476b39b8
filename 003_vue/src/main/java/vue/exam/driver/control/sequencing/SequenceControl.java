package vue.exam.driver.control.sequencing;

/**
 * Loads a {@link Sequencer} with journal entries and resets it.
 */
public interface SequenceControl {

	/**
	 * @return Key of the sequence being run.
	 */
	SequenceKey getSequenceKey();

	ItemJournal getJournal();

	/**
	 * Drop the loaded items.
	 */
	void clear();

	/**
	 * Load items; the next step begins the sequence.
	 * @param key Key of the sequence the items belong to.
	 * @param items The items, in order.
	 */
	void load(SequenceKey key, ItemTiming[] items);

	Sequencer getSequencer();

	/**
	 * Go back to before the beginning of the loaded sequence.
	 */
	void reset();
}
