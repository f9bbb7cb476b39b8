/*
 * Resets BreakIds through its static reset method each time it runs; the transaction itself is
 * never read.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.BreakIds;

public class ResetHandler implements TransactionHandler {

  public Object execute(Transaction transaction) {
    BreakIds.reset();
    return null;
  }

}
