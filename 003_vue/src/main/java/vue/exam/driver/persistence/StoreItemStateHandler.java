/*
 * Copies the two viewed-completely flags from a StoreItemState transaction onto the sequencer's
 * current timing entry.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.sequencing.ItemJournalEntry;
import vue.exam.driver.control.sequencing.Sequencer;

public class StoreItemStateHandler implements TransactionHandler {

  private final Sequencer sequencer;

  public StoreItemStateHandler(Sequencer sequencer) {
    this.sequencer = sequencer;
  }

  public Object execute(Transaction transaction) {
    StoreItemState storeTransaction = (StoreItemState) transaction;

    // The current timing is cast to ItemJournalEntry. A timing of any other type fails here with
    // ClassCastException, before either flag is set.
    ItemJournalEntry entry = (ItemJournalEntry) sequencer.getCurrentTiming();
    entry.setItemViewedCompletely(storeTransaction.isItemViewedCompletely());
    entry.setExhibitsViewedCompletely(storeTransaction
        .isExhibitsViewedCompletely());

    return null;
  }
}
