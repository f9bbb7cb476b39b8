package vue.exam.driver.control.sequencing;

import java.io.Serializable;

/**
 * Selects a sequence of entries within the {@link ItemJournal}.
 */
public final class SequenceKey implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Name of the sequence. */
	private final String name;

	/**
	 * @param name Name of the sequence.
	 */
	public SequenceKey(String name) {
		if (name == null) {
			throw new IllegalArgumentException();
		}
		this.name = name;
	}

	public boolean equals(Object obj) {
		return obj instanceof SequenceKey && name.equals(((SequenceKey) obj).name);
	}

	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return name;
	}
}
