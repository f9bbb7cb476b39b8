/*
 * Looks up the journal entry named by the transaction and flips its comment-review flag. Applying
 * the same transaction twice therefore restores the original state.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.sequencing.ItemJournalEntry;
import vue.exam.driver.control.sequencing.Sequencer;

/**
 * Toggles whether an item is selected for comment review.
 */
public class ToggleCommentReviewHandler implements TransactionHandler {

  private final Sequencer sequencer;

  public ToggleCommentReviewHandler(Sequencer sequencer) {
    this.sequencer = sequencer;
  }

  public Object execute(Transaction transaction) {
    ToggleItemSelectedForCommentReview toggleTransaction = (ToggleItemSelectedForCommentReview) transaction;

    // The entry is found by the name the transaction carries, not by the sequencer's current
    // position.
    ItemJournalEntry entry = sequencer.getJournal().getEntry(toggleTransaction.getName());
    // The new value is the inverse of the current one; the transaction carries no target value of
    // its own.
    entry.setCommentReview(!entry.isCommentReview());

    return null;
  }

}
