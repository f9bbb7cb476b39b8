/*
 * Sets the paused flag of each duration event in the sequencer's tracker to whether the exam state
 * reports the exam as closed.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.ExamState;
import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.providers.DurationEvent;
import vue.exam.driver.control.sequencing.Sequencer;

public class UpdateDurationEventsAltHandler implements TransactionHandler {

  private final Sequencer sequencer;

  private final ExamState examState;

  public UpdateDurationEventsAltHandler(Sequencer sequencer, ExamState examState) {
    this.sequencer = sequencer;
    this.examState = examState;
  }

  public Object execute(Transaction transaction) {
    // A closed exam pauses all events and an open one unpauses them. The state is read once before
    // the loop, so every event gets the same value.
    boolean paused = examState.isClosed();
    for (DurationEvent event : sequencer.getDurationTracker().getEvents()) {
      event.setPaused(paused);
    }
    return null;
  }

}
