/*
 * Stores one input into a controller of the current item set, addressed by controller and
 * component index, then asks the set to update.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.control.items.ItemSet;
import vue.exam.driver.control.sequencing.Sequencer;

public class UpdateResponseHandler implements TransactionHandler {

  private final Sequencer sequencer;


  public UpdateResponseHandler(Sequencer sequencer) {
    this.sequencer = sequencer;
  }


  public Object execute(Transaction transaction) {
    UpdateResponse updateTransaction = (UpdateResponse) transaction;
    ItemSet controllers = sequencer.getItemSet();
    // The controller index selects the controller and the component index selects the slot within
    // it that receives the input.
    controllers.getController(updateTransaction.getControllerIndex())
        .setInput(updateTransaction.getComponentIndex(), updateTransaction
        .getInput());
    // update runs after setInput, so the set works with the newly stored input.
    controllers.update();
    return null;
  }
  
}
