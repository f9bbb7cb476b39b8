/*
 * Looks up the current break id for the sequencer through BreakIds and reports it in two ways: it
 * is stored on the transaction and also returned.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.BreakIds;
import vue.exam.driver.control.sequencing.Sequencer;

public class CheckSectionBreakHandler implements TransactionHandler {

  private final Sequencer sequencer;

  public CheckSectionBreakHandler(Sequencer sequencer) {
    this.sequencer = sequencer;
  }

  public Object execute(Transaction transaction) {
    CheckForSectionBreakTransaction checkBreakTransaction = (CheckForSectionBreakTransaction) transaction;
    String breakId = BreakIds.findBreakId(sequencer);
    // The id is written to the transaction before it is returned, so a caller holding only the
    // transaction can still read it.
    checkBreakTransaction.setBreakId(breakId);
    return breakId;
  }

}
