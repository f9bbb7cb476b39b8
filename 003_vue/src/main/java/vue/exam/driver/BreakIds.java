package vue.exam.driver;

import java.util.HashSet;
import java.util.Set;

import vue.exam.driver.control.sequencing.SequencerAction;
import vue.exam.driver.control.sequencing.Sequencer;

/**
 * Finds the section breaks due and remembers the ones taken: a break is due
 * once at the end of each section's sequence, and takes the section's id.
 */
public final class BreakIds {

	/** Ids of the breaks taken. */
	private static final Set<String> taken = new HashSet<String>();

	private BreakIds() {
	}

	/**
	 * @param sequencer Sequencer of the current section.
	 * @return Id of the break due now (remembered as taken), null if none.
	 */
	public static synchronized String findBreakId(Sequencer sequencer) {
		if (sequencer.getPosition().getId() != SequencerAction.END_SEQUENCE) {
			return null;
		}
		String id = sequencer.getSection().getId();
		return taken.add(id) ? id : null;
	}

	/**
	 * Forget the breaks taken.
	 */
	public static synchronized void reset() {
		taken.clear();
	}
}
