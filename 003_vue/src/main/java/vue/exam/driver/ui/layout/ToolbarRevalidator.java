/*
 * Deferred task that invalidates a toolbar container, then validates and repaints its parent,
 * which must exist when the task runs.
 */
package vue.exam.driver.ui.layout;

import java.awt.Container;

class ToolbarRevalidator implements Runnable {

  final Container target;
  final ToolbarLayout layout;

  ToolbarRevalidator(ToolbarLayout layout, Container container) {
    this.layout = layout;
    target = container;
  }

  public void run() {
    target.invalidate();
    target.getParent().validate();
    target.getParent().repaint();
  }
}
