/*
 * Sets the zoom factor from a ChangeZoomFactor transaction on the zoom model held by the
 * ContentController.
 */
package vue.exam.driver.persistence;

import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.ui.controller.ContentController;

public class ChangeZoomHandler implements TransactionHandler {

  private final ContentController viewController;

  public ChangeZoomHandler(ContentController viewController) {
    this.viewController = viewController;
  }

  public Object execute(Transaction transaction) {
    // Any other transaction type fails this cast with ClassCastException. The factor is forwarded
    // to the zoom model unchanged.
    ChangeZoomFactor zoomTransaction = (ChangeZoomFactor) transaction;
    viewController.getZoomModel().setZoomFactor(zoomTransaction.getZoomFactor());
    return null;
  }

}
