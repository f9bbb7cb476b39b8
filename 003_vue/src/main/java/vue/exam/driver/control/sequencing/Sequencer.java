package vue.exam.driver.control.sequencing;

import java.util.Arrays;

import javax.swing.Timer;

import vue.exam.driver.control.items.ItemSet;
import vue.exam.driver.control.providers.ItemInfo;

/**
 * Walks the items of a section in order: the current position, the item
 * shown, its timing, and whether its input is enabled.
 */
public class Sequencer implements SequenceControl {

	/** Delay of the item timer's ticks, in milliseconds. */
	private static final int TIMER_DELAY = 1000;

	/** Journal of the delivery's items. */
	private final ItemJournal journal;

	/** The section sequenced. */
	private final ItemInfo section;

	/** Time elapsed in the sequence. */
	private final ElapsedTime elapsedTime = new ElapsedTime();

	/** Time-on-item events. */
	private final DurationTracker durationTracker = new DurationTracker();

	/** Ticks while an item is shown; listeners are added by those that show time. */
	private final Timer timer = new Timer(TIMER_DELAY, null);

	private SequenceKey key;
	private ItemTiming[] items = new ItemTiming[0];
	private int index = -1;
	private SequencerAction action = SequencerAction.RESET;
	private ItemSet itemSet;
	private boolean itemInputEnabled = true;

	/**
	 * Create a sequencer.
	 * @param key Key of the section's sequence.
	 * @param journal Journal of the delivery's items.
	 * @param section The section sequenced.
	 */
	public Sequencer(SequenceKey key, ItemJournal journal, ItemInfo section) {
		this.key = key;
		this.journal = journal;
		this.section = section;
	}

	// [ SequenceControl ]===================================================

	public synchronized SequenceKey getSequenceKey() {
		return key;
	}

	public ItemJournal getJournal() {
		return journal;
	}

	public synchronized void clear() {
		items = new ItemTiming[0];
		reset();
	}

	public synchronized void load(SequenceKey key, ItemTiming[] items) {
		this.key = key;
		this.items = items.clone();
		reset();
	}

	public Sequencer getSequencer() {
		return this;
	}

	public synchronized void reset() {
		index = -1;
		action = SequencerAction.RESET;
		itemSet = null;
		timer.stop();
	}

	// [ Stepping ]==========================================================

	/**
	 * Take the next step: begin the sequence, show the next item, or end.
	 * @return The action taken.
	 */
	public synchronized SequencerAction step() {
		if (action == SequencerAction.RESET) {
			action = SequencerAction.BEGIN_SEQUENCE;
		} else if (index + 1 < items.length) {
			show(index + 1);
		} else {
			index = items.length;
			action = SequencerAction.END_SEQUENCE;
			timer.stop();
		}
		return action;
	}

	/**
	 * Take the next step.
	 */
	public void advance() {
		step();
	}

	/**
	 * Show an item of the loaded sequence.
	 * @param index Index of the item's entry in the journal's sequence
	 *        (see {@link ItemJournal#indexOf(SequenceNode)}).
	 * @throws IndexOutOfBoundsException if that entry is not among the loaded items.
	 */
	public synchronized void moveTo(int index) {
		ItemJournalEntry[] entries = journal.getEntries(key);
		int loaded = index < 0 || index >= entries.length ? -1 : Arrays.asList(items).indexOf(entries[index]);
		if (loaded < 0) {
			throw new IndexOutOfBoundsException(String.valueOf(index));
		}
		show(loaded);
	}

	private void show(int index) {
		this.index = index;
		this.action = SequencerAction.SHOW_ITEM;
		ItemTiming item = items[index];
		if (item instanceof ItemJournalEntry) {
			ItemJournalEntry entry = (ItemJournalEntry) item;
			entry.setPresented(true);
			itemSet = new ItemSet(entry);
			itemSet.addController(entry.getController());
		} else {
			itemSet = null;
		}
		timer.restart();
	}

	// [ Position ]==========================================================

	/**
	 * @return The action last taken and the index of the current item.
	 */
	public synchronized SequenceState getPosition() {
		return new SequenceState(action, index);
	}

	private ItemTiming current() {
		return action == SequencerAction.SHOW_ITEM ? items[index] : null;
	}

	/**
	 * @return Timing of the item shown, null if none is shown.
	 */
	public synchronized ItemTiming getItemTiming() {
		return current();
	}

	/**
	 * @return Timing (the journal entry) of the item shown, null if none is shown.
	 */
	public synchronized ItemTiming getCurrentTiming() {
		return current();
	}

	/**
	 * @return Node of the item shown, null if no journal entry is shown.
	 */
	public synchronized SequenceNode getCurrentNode() {
		ItemTiming item = current();
		return item instanceof ItemJournalEntry ? new SequenceNode(key, (ItemJournalEntry) item) : null;
	}

	/**
	 * @return Controllers of the item last shown, null if none was shown since the reset.
	 */
	public synchronized ItemSet getItemSet() {
		return itemSet;
	}

	public ItemInfo getSection() {
		return section;
	}

	// [ Input and time ]====================================================

	public synchronized boolean isItemInputEnabled() {
		return itemInputEnabled;
	}

	/**
	 * @param enabled True to let the candidate change the item's responses.
	 */
	public synchronized void setItemInputEnabled(boolean enabled) {
		this.itemInputEnabled = enabled;
	}

	public ElapsedTime getElapsedTime() {
		return elapsedTime;
	}

	public DurationTracker getDurationTracker() {
		return durationTracker;
	}

	/**
	 * @return The timer that ticks while an item is shown.
	 */
	public Timer getTimer() {
		return timer;
	}
}
