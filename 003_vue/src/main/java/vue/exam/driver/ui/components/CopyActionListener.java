/*
 * When the action fires, copies the selection of the essay component's text area to the clipboard,
 * then gives keyboard focus back to that area.
 */
package vue.exam.driver.ui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyActionListener implements ActionListener {
  CopyActionListener(EssayTextAreaComponent c) {
    component = c;
  }
  final EssayTextAreaComponent component;
  
  @Override
  public void actionPerformed(ActionEvent e) {
    component.textArea.copy();
    component.textArea.requestFocus();
  }
}
