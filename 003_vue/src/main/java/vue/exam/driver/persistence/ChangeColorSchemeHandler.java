/*
 * Applies the color scheme carried by a ChangeColorScheme transaction through the
 * LookAndFeelController.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.ui.controller.LookAndFeelController;

public class ChangeColorSchemeHandler implements TransactionHandler {

  private final LookAndFeelController lookAndFeelController;

  public ChangeColorSchemeHandler(LookAndFeelController lookAndFeelController) {
    this.lookAndFeelController = lookAndFeelController;
  }

  public Object execute(Transaction transaction) {
    // The cast is unchecked, so any other transaction type fails with ClassCastException. The
    // scheme is then passed on with the flag set to true.
    ChangeColorScheme schemeTransaction = (ChangeColorScheme) transaction;
    lookAndFeelController.applyColorScheme(schemeTransaction.getColorScheme(), true);
    return null;
  }

}
