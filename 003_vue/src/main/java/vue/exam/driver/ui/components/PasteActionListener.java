/*
 * When the action fires, pastes the clipboard contents into the text area at the caret, then gives
 * focus back to the text area.
 */
package vue.exam.driver.ui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasteActionListener implements ActionListener {
  PasteActionListener(EssayTextAreaComponent c) {
    component = c;
  }
  final EssayTextAreaComponent component;
  
  @Override
  public void actionPerformed(ActionEvent e) {
    component.textArea.paste();
    component.textArea.requestFocus();
  }
}
