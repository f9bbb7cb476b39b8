package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.sequencing.Sequencer;

public class AdvanceSequencerHandler implements TransactionHandler {
  
  private final Sequencer sequencer;


  public AdvanceSequencerHandler(Sequencer sequencer) {
    this.sequencer = sequencer;
  }


  public Object execute(Transaction transaction) {
    AdvanceSequencer advanceTransaction = (AdvanceSequencer) transaction;
    if (advanceTransaction.getStopActionName() == null) {
      sequencer.advance();
    } else {
      while (!sequencer.getPosition().getId().toString().equals(advanceTransaction.getStopActionName())) {
        sequencer.advance();
      }
    }
    return null;
  }
}
