/*
 * Records a duration event for the current item timing, stamped with the exam clock's current
 * time, but only while that timing is active.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.ExamState;
import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.sequencing.ItemTiming;
import vue.exam.driver.control.sequencing.Sequencer;

public class RecordTimeElapsedHandler implements TransactionHandler {

  private final Sequencer sequencer;

  private final ExamState examState;

  public RecordTimeElapsedHandler(Sequencer sequencer, ExamState examState) {
    this.sequencer = sequencer;
    this.examState = examState;
  }

  public Object execute(Transaction transaction) {
    ItemTiming timing = sequencer.getCurrentTiming();
    // When the timing is inactive, no event is added and the tracker is left unchanged.
    if (timing.isActive()) {
      // The clock's current time is passed to createEvent as is, and the resulting event is
      // appended to the sequencer's duration tracker.
      long delta = examState.getClock().currentTime();
      sequencer.getDurationTracker().add(timing.createEvent(delta));
    }
    return null;
  }

}
