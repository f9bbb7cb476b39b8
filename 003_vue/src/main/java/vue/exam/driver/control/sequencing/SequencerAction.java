package vue.exam.driver.control.sequencing;

/**
 * What a {@link Sequencer} did on its last step, or that it was loaded or reset.
 */
public enum SequencerAction {
	/** Loaded or reset; the next step begins the sequence. */
	RESET,
	/** The sequence began; no item is shown yet. */
	BEGIN_SEQUENCE,
	/** An item is shown. */
	SHOW_ITEM,
	/** The sequence has no more items. */
	END_SEQUENCE
}
