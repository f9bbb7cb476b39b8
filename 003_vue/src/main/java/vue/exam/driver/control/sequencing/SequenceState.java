package vue.exam.driver.control.sequencing;

/**
 * Position of a {@link Sequencer}: the action it last took and the index of
 * its current item.
 */
public final class SequenceState {

	private final SequencerAction id;
	private final int index;

	/**
	 * @param id The action last taken; {@link SequencerAction#RESET} before the sequence begins.
	 * @param index Index of the current item; -1 for none.
	 */
	public SequenceState(SequencerAction id, int index) {
		this.id = id;
		this.index = index;
	}

	/**
	 * @return The action last taken; {@link SequencerAction#RESET} before the sequence begins.
	 */
	public SequencerAction getId() {
		return id;
	}

	/**
	 * @return Index of the current item; -1 for none.
	 */
	public int getIndex() {
		return index;
	}
}
