/*
 * Sets the cheating-detected flag on one controller of the current item set, chosen by the
 * transaction's controller index.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.sequencing.Sequencer;

/**
 * Sets the cheating-detected flag of an item controller.
 */
public class UpdateCheatingHandler implements TransactionHandler {

  private final Sequencer sequencer;

  public UpdateCheatingHandler(Sequencer sequencer) {
    this.sequencer = sequencer;
  }

  public Object execute(Transaction transaction) {
    UpdateCheatingDetected updateTransaction = (UpdateCheatingDetected) transaction;
    // The item set is fetched from the sequencer on every run, so the index refers to whichever
    // set is current at that moment.
    sequencer.getItemSet().getController(updateTransaction.getControllerIndex())
        .setCheatingDetected(updateTransaction.isCheatingDetected());

    return null;
  }
}
