/*
 * When the action fires, cuts the text area's selection to the clipboard, then gives focus back to
 * the text area so typing can continue.
 */
package vue.exam.driver.ui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CutActionListener implements ActionListener {
  CutActionListener(EssayTextAreaComponent c) {
    component = c;
  }
  final EssayTextAreaComponent component;
  
  @Override
  public void actionPerformed(ActionEvent e) {
    component.textArea.cut();
    component.textArea.requestFocus();
  }
}
