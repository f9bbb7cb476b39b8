/*
 * Deferred task that moves a layout's split pane divider to the layout's stored proportional
 * ratio.
 */
package vue.exam.driver.ui.layout;

class DividerLocationUpdater implements Runnable {

  final SplitCompositeLayout layout;

  DividerLocationUpdater(SplitCompositeLayout layout) {
    this.layout = layout;
  }

  public void run() {
    layout.splitPane.setDividerLocation(layout.dividerRatio);
  }
}
