/*
 * Looks up the journal entry named by the transaction and flips its item-review flag, so running
 * it twice leaves the flag unchanged.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.sequencing.ItemJournalEntry;
import vue.exam.driver.control.sequencing.Sequencer;

public class ToggleItemReviewHandler implements TransactionHandler {

  private final Sequencer sequencer;

  public ToggleItemReviewHandler(Sequencer sequencer) {
    this.sequencer = sequencer;
  }

  
  public Object execute(Transaction transaction) {
    ToggleItemSelectedForItemReview toggleTransaction = 
        (ToggleItemSelectedForItemReview) transaction;
    // The entry is chosen by name, independent of where the sequencer currently stands.
    ItemJournalEntry entry = sequencer.getJournal().getEntry(toggleTransaction.getName());
    // The flag is read and then written with its inverse.
    entry.setItemReview(!entry.isItemReview());
    return null;
  }

}
