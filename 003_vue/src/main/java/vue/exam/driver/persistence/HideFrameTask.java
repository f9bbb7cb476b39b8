/*
 * Runnable that makes the delivery frame of a HideWindowHandler's ContentController invisible when
 * it runs.
 */
package vue.exam.driver.persistence;

class HideFrameTask implements Runnable {
  
  final HideWindowHandler handler;

  HideFrameTask(HideWindowHandler handler) {
    this.handler = handler;
  }

  /**
   * The controller is read through the handler's static accessor when the task runs, not when it
   * is created.
   */
  public void run() {
    HideWindowHandler.getViewController(handler).getDeliveryFrame().getFrame().setVisible(false);
  }
}
