/*
 * Writes the comment carried by an UpdateComment transaction to the sequencer's current item set.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.sequencing.Sequencer;

/**
 * Sets a comment.
 */
public class UpdateCommentHandler implements TransactionHandler {

  private final Sequencer sequencer;

  public UpdateCommentHandler(Sequencer sequencer) {
    this.sequencer = sequencer;
  }

  public Object execute(Transaction transaction) {
    UpdateComment updateTransaction = (UpdateComment) transaction;
    // The comment is set on the item set as a whole, not on a single controller.
    sequencer.getItemSet().setComment(updateTransaction.getComment());
    return null;
  }

}
