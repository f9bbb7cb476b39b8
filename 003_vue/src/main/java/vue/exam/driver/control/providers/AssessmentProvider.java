package vue.exam.driver.control.providers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import vue.exam.core.persistence.ExamClock;
import vue.exam.core.persistence.ExamState;
import vue.exam.core.persistence.TransactionalSystem;
import vue.exam.driver.control.sequencing.SequenceState;
import vue.exam.driver.control.sequencing.Sequencer;
import vue.exam.driver.control.sequencing.SequencerStack;
import vue.exam.driver.info.ExamInfo;

/**
 * The assessment session: its exam, random source, timing, and the current
 * section (that of the innermost sequencer).
 */
public class AssessmentProvider implements ProviderContext {

	private final ExamInfo exam;
	private final SequencerStack sequencers;
	private final long timeLimit;
	private final long startTime;
	private final ExamClock clock;

	private Random random;
	/** The duration at {@link #durationTick}. */
	private long duration;
	/** Tick count of the clock when the duration was last set. */
	private long durationTick;
	private boolean submitted;

	/** Sections that may be completed or navigated to. */
	private final Set<ItemInfo> readySections = new HashSet<ItemInfo>();

	/**
	 * Create the session.
	 * @param exam The exam delivered.
	 * @param firstOffset Time already spent in the assessment (its duration at start).
	 * @param secondOffset Time limit of the assessment, 0 for none.
	 * @param store The exam store.
	 * @param loader Loader of the exam content (not kept).
	 * @param sequencers Sequencers of the sections being delivered.
	 * @param transactionalSystem System that takes the delivery's transactions (not kept).
	 * @param random Random source.
	 */
	public AssessmentProvider(ExamInfo exam, long firstOffset, long secondOffset,
			ExamState store, Object loader, SequencerStack sequencers,
			TransactionalSystem transactionalSystem, Random random) {
		this.exam = exam;
		this.duration = firstOffset;
		this.timeLimit = secondOffset;
		this.sequencers = sequencers;
		this.random = random;
		this.clock = store.getClock();
		this.startTime = clock.currentTime();
		this.durationTick = clock.getTickCount();
	}

	public synchronized void seedRandom(Random seed) {
		this.random = seed;
	}

	public synchronized Random getRandom() {
		return random;
	}

	public List<ItemNode> getItems() {
		List<ItemNode> items = new ArrayList<ItemNode>();
		ItemInfo section = getCurrentSection();
		if (section != null) {
			collect(section, items);
		}
		return items;
	}

	private static void collect(ItemInfo node, List<ItemNode> items) {
		for (Iterator i = node.children(); i.hasNext();) {
			ItemInfo child = (ItemInfo) i.next();
			items.add(child);
			collect(child, items);
		}
	}

	public ItemNode getItem(String id) {
		ItemInfo section = getCurrentSection();
		return section == null ? null : section.getNode(id);
	}

	public long getStartTime() {
		return startTime;
	}

	public synchronized boolean isFinished() {
		return submitted;
	}

	public synchronized void setSubmitted(boolean submitted) {
		this.submitted = submitted;
	}

	public synchronized long getDuration() {
		return duration + clock.getTickCount() - durationTick;
	}

	public synchronized void setDuration(long d) {
		this.duration = d;
		this.durationTick = clock.getTickCount();
	}

	public long getTimeLimit() {
		return timeLimit;
	}

	public ExamInfo getInfo() {
		return exam;
	}

	public ItemInfo getCurrentSection() {
		Sequencer sequencer = sequencers.peek();
		return sequencer == null ? null : sequencer.getSection();
	}

	public SequenceState getState() {
		Sequencer sequencer = sequencers.peek();
		return sequencer == null ? null : sequencer.getPosition();
	}

	public String getId() {
		return exam.getName();
	}

	public String getName() {
		return exam.getName();
	}

	public synchronized boolean isReady(ItemInfo section) {
		return readySections.contains(section);
	}

	public synchronized void addSection(ItemInfo section) {
		readySections.add(section);
	}
}
