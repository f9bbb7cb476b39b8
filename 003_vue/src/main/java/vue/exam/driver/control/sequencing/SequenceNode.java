package vue.exam.driver.control.sequencing;

/**
 * An entry of a sequence, with the key of the sequence it belongs to.
 */
public final class SequenceNode {

	private final SequenceKey key;
	private final ItemJournalEntry entry;

	/**
	 * @param key Key of the sequence.
	 * @param entry The entry.
	 */
	public SequenceNode(SequenceKey key, ItemJournalEntry entry) {
		this.key = key;
		this.entry = entry;
	}

	public SequenceKey getKey() {
		return key;
	}

	public ItemJournalEntry getEntry() {
		return entry;
	}
}
