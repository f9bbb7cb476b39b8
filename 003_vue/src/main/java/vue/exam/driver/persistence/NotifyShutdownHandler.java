/*
 * Forwards the delivery result of a NotifyShutDownInitiated transaction to
 * Initializer.notifyShutdown, together with the ImmutableSystem given at construction.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.core.script.api.ImmutableSystem;
import vue.exam.driver.init.Initializer;

public class NotifyShutdownHandler implements TransactionHandler {

  private final Initializer initializer;
  private final ImmutableSystem system;


  public NotifyShutdownHandler(Initializer initializer, ImmutableSystem system) {
    this.initializer = initializer;
    this.system = system;
  }


  public Object execute(Transaction transaction) {
    // Any other transaction type fails this cast with ClassCastException, before the initializer
    // is called.
    NotifyShutDownInitiated shutdownNotificationTransaction = (NotifyShutDownInitiated) transaction;
    initializer.notifyShutdown(shutdownNotificationTransaction.getDeliveryResult(), system);
    return null;
  }

}
