package vue.exam.core.persistence;

import java.io.Serializable;

/**
 * A unit of change to the exam's state. Transactions are logged in the
 * {@link TransactionLog} and applied by their {@link TransactionHandler}.
 */
public interface Transaction extends Serializable {
}
