/*
 * Hides the delivery frame by queuing a HideFrameTask on the Swing event thread, unless the exam
 * state reports that the exam is closed.
 */
package vue.exam.driver.persistence;

import javax.swing.SwingUtilities;

import vue.exam.core.persistence.ExamState;
import vue.exam.core.persistence.Transaction;
import vue.exam.core.persistence.TransactionHandler;
import vue.exam.driver.ui.controller.ContentController;

public class HideWindowHandler implements TransactionHandler {

  private final ExamState examState;
  private final ContentController viewController;


  public HideWindowHandler(ExamState examState, ContentController viewController) {
    this.examState = examState;
    this.viewController = viewController;
  }


  public Object execute(Transaction transaction) {
    if (!examState.isClosed()) {
      // invokeLater only queues the task, so execute returns before the frame is actually hidden.
      SwingUtilities.invokeLater(new HideFrameTask(this));
    }
    return null;
  }

  /**
   * Static package-level accessor that lets HideFrameTask reach the private controller field.
   */
  static ContentController getViewController(HideWindowHandler handler) {
    return handler.viewController;
  }

}
