/*
 * Copies the start time held by DriverContext2 into the sequencer's journal. The transaction's
 * contents are not read.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.DriverContext2;
import vue.exam.driver.control.sequencing.Sequencer;

public class RecordClockHandler implements TransactionHandler {

  private final DriverContext2 driverContext;
  private final Sequencer sequencer;

  public RecordClockHandler(DriverContext2 driverContext, Sequencer sequencer) {
    this.driverContext = driverContext;
    this.sequencer = sequencer;
  }

  public Object execute(Transaction transaction) {
    // The value comes from the driver context on every run, so each run overwrites the journal's
    // start time.
    sequencer.getJournal().setStartTime(driverContext.getStartTime());
    return null;
  }
}
