package vue.exam.driver.control.sequencing;

/**
 * What a {@link Sequencer} did on a step.
 */
public enum SequencerAction {
	/** The sequence began; no item is shown yet. */
	BEGIN_SEQUENCE,
	/** An item is shown. */
	SHOW_ITEM,
	/** The sequence has no more items. */
	END_SEQUENCE
}
