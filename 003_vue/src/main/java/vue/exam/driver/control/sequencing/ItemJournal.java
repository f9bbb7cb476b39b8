package vue.exam.driver.control.sequencing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The journal of a delivery's items: their entries, by sequence, and the
 * times the journal was started and initialised.
 */
public class ItemJournal {

	/** Entries by sequence, in sequence order. */
	private final Map<SequenceKey, List<ItemJournalEntry>> sequences =
		new LinkedHashMap<SequenceKey, List<ItemJournalEntry>>();

	/** Time the delivery started. */
	private java.util.Date startTime;

	/** Time the journal was last initialised. */
	private java.util.Date initialized;

	/**
	 * Add an entry at the end of a sequence.
	 * @param key Key of the sequence.
	 * @param entry The entry.
	 */
	public synchronized void add(SequenceKey key, ItemJournalEntry entry) {
		List<ItemJournalEntry> entries = sequences.get(key);
		if (entries == null) {
			entries = new ArrayList<ItemJournalEntry>();
			sequences.put(key, entries);
		}
		entries.add(entry);
	}

	/**
	 * @param key Key of a sequence.
	 * @return The sequence's entries, in order; empty for an unknown key.
	 */
	public synchronized ItemJournalEntry[] getEntries(SequenceKey key) {
		List<ItemJournalEntry> entries = sequences.get(key);
		return entries == null ? new ItemJournalEntry[0]
			: entries.toArray(new ItemJournalEntry[entries.size()]);
	}

	/**
	 * @param name Name of an item.
	 * @return Its entry, or null.
	 */
	public synchronized ItemJournalEntry getEntry(String name) {
		for (List<ItemJournalEntry> entries : sequences.values()) {
			for (ItemJournalEntry entry : entries) {
				if (entry.getName().equals(name)) {
					return entry;
				}
			}
		}
		return null;
	}

	/**
	 * @param node A node of a sequence.
	 * @return Index of the node's entry within its sequence, -1 if not there.
	 */
	public synchronized int indexOf(SequenceNode node) {
		return Arrays.asList(getEntries(node.getKey())).indexOf(node.getEntry());
	}

	/**
	 * Initialise the journal: stops the timing of every entry.
	 * @param now The time of initialisation.
	 */
	public synchronized void initialize(java.util.Date now) {
		for (List<ItemJournalEntry> entries : sequences.values()) {
			for (ItemJournalEntry entry : entries) {
				entry.reset();
			}
		}
		this.initialized = now;
	}

	public synchronized java.util.Date getInitialized() {
		return initialized;
	}

	public synchronized java.util.Date getStartTime() {
		return startTime;
	}

	/**
	 * @param startTime Time the delivery started.
	 */
	public synchronized void setStartTime(java.util.Date startTime) {
		this.startTime = startTime;
	}
}
