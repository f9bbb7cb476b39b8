/*
 * Runnable that makes the delivery frame of a ShowWindowHandler's ContentController visible when
 * it runs.
 */
package vue.exam.driver.persistence;

class ShowFrameTask implements Runnable {

  final ShowWindowHandler handler;

  ShowFrameTask(ShowWindowHandler handler) {
    this.handler = handler;
  }

  public void run() {
    // The controller is read through the handler's static accessor when the task runs, not when it
    // is created.
    ShowWindowHandler.getViewController(handler).getDeliveryFrame().getFrame().setVisible(true);
  }
  
}
