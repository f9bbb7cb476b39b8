/*
 * Ends delivery for a ShutdownNavigation transaction in two steps. It first closes the navigation
 * controller, then passes the transaction's delivery result to Driver.finish.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.Driver;
import vue.exam.driver.ui.controller.NavigationController;

public class ShutdownNavigationHandler implements TransactionHandler {

  private final NavigationController navigationController;
  private final Driver examDriver;

  public ShutdownNavigationHandler(Driver examDriver,
                                   NavigationController navigationController) {
    this.examDriver = examDriver;
    this.navigationController = navigationController;
  }

  public Object execute(Transaction transaction) {
    ShutdownNavigation shutdownTransaction = (ShutdownNavigation) transaction;
    // Navigation is closed first, so the driver is only finished once the navigation controller
    // has been shut down.
    navigationController.close();
    examDriver.finish(shutdownTransaction.getDeliveryResult());
    return null;
  }

}
