package vue.exam.driver.control.providers;

/**
 * A time-on-item event; it is paused while the exam is closed.
 */
public final class DurationEvent {

	/** Name of the item the event belongs to. */
	private final String name;

	/** Time the event started. */
	private final long startTime;

	private volatile boolean paused;

	/**
	 * @param name Name of the item the event belongs to.
	 * @param startTime Time the event started.
	 */
	public DurationEvent(String name, long startTime) {
		this.name = name;
		this.startTime = startTime;
	}

	public String getName() {
		return name;
	}

	public long getStartTime() {
		return startTime;
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * @param paused True to pause the event, false to go on.
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
	}
}
