package vue.exam.core.persistence;

/**
 * The {@link ExamState} of a delivery.
 */
public class ExamStore implements ExamState {

	/** Gives the handlers of applied transactions. */
	private final TransactionExecutorFactory executorFactory;

	/** Clock of the store. */
	private final ExamClock clock = new ExamClock();

	private volatile boolean closed;
	private volatile boolean active;

	/**
	 * Create an exam store.
	 * @param executorFactory Gives the handlers of applied transactions.
	 */
	public ExamStore(TransactionExecutorFactory executorFactory) {
		this.executorFactory = executorFactory;
	}

	public ExamClock getClock() {
		return clock;
	}

	public boolean isClosed() {
		return closed;
	}

	/**
	 * @param closed True when the exam closes, false when it opens again.
	 */
	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * @param active True while the exam is being delivered.
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	public Object apply(Transaction transaction) {
		return executorFactory.getHandler(transaction).execute(transaction);
	}
}
