package vue.exam.core.persistence;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Takes transactions: logs each one and runs it through the handler that
 * the executor factory gives for it.
 */
public class TransactionalSystem {

	/** Journal of taken transactions. */
	private final TransactionLog log;

	/** Gives the handler of a transaction. */
	private final TransactionExecutorFactory executorFactory;

	/** Told of each transaction once it is applied. */
	private final List<Consumer<Transaction>> observers = new CopyOnWriteArrayList<Consumer<Transaction>>();

	/**
	 * Create a transactional system.
	 * @param log Journal of taken transactions.
	 * @param executorFactory Gives the handler of a transaction.
	 */
	public TransactionalSystem(TransactionLog log, TransactionExecutorFactory executorFactory) {
		if (log == null || executorFactory == null) {
			throw new IllegalArgumentException();
		}
		this.log = log;
		this.executorFactory = executorFactory;
	}

	/**
	 * Log a transaction and apply it.
	 * @param transaction The transaction.
	 * @return What its handler returns.
	 */
	public synchronized Object execute(Transaction transaction) {
		TransactionHandler handler = executorFactory.getHandler(transaction);
		log.append(transaction);
		Object result = handler.execute(transaction);
		for (Consumer<Transaction> observer : observers) {
			observer.accept(transaction);
		}
		return result;
	}

	/**
	 * @param observer Told of each transaction once it is applied.
	 */
	public void addObserver(Consumer<Transaction> observer) {
		observers.add(observer);
	}
}
