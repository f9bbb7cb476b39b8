/*
 * Moves the shared Sequencer forward when an AdvanceSequencer transaction runs, either by one step
 * or repeatedly until a named action is reached.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.sequencing.Sequencer;
import vue.exam.driver.control.sequencing.SequencerAction;

public class AdvanceSequencerHandler implements TransactionHandler {
  
  private final Sequencer sequencer;


  public AdvanceSequencerHandler(Sequencer sequencer) {
    this.sequencer = sequencer;
  }


  public Object execute(Transaction transaction) {
    AdvanceSequencer advanceTransaction = (AdvanceSequencer) transaction;
    // With no stop name the sequencer advances exactly once.
    if (advanceTransaction.getStopActionName() == null) {
      sequencer.advance();
    } else {
      // Each position id's string form is compared with the stop name. If the current position
      // already matches, nothing advances. Reaching END_SEQUENCE also ends the loop, so an
      // unmatched name stops there.
      while (!sequencer.getPosition().getId().toString().equals(advanceTransaction.getStopActionName())
          && sequencer.getPosition().getId() != SequencerAction.END_SEQUENCE) {
        sequencer.advance();
      }
    }
    return null;
  }
}
