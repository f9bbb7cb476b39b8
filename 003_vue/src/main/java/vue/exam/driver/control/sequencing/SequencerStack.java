package vue.exam.driver.control.sequencing;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The sequencers of the sections being delivered, innermost on top.
 */
public class SequencerStack {

	private final Deque<Sequencer> sequencers = new ArrayDeque<Sequencer>();

	/**
	 * @param sequencer Sequencer of a section entered.
	 */
	public synchronized void push(Sequencer sequencer) {
		sequencers.push(sequencer);
	}

	/**
	 * @return Sequencer of the section left.
	 * @throws java.util.NoSuchElementException if the stack is empty.
	 */
	public synchronized Sequencer pop() {
		return sequencers.pop();
	}

	/**
	 * @return Sequencer of the innermost section, null if none.
	 */
	public synchronized Sequencer peek() {
		return sequencers.peek();
	}
}
