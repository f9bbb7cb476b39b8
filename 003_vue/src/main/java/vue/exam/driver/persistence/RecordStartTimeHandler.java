/*
 * Stores the start time carried by a RecordStartTime transaction in the sequencer's journal.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.sequencing.Sequencer;

public class RecordStartTimeHandler implements TransactionHandler {

  private final Sequencer sequencer;


  public RecordStartTimeHandler(Sequencer sequencer) {
    this.sequencer = sequencer;
  }


  public Object execute(Transaction transaction) {
    RecordStartTime recordTransaction = (RecordStartTime) transaction;
    // Any start time already in the journal is replaced by the transaction's value.
    sequencer.getJournal().setStartTime(recordTransaction.getStartTime());
    return null;
  }

}
