/*
 * When the action fires, calls the enclosing table's move with target first and source second, the
 * reverse of ForwardActionListener's call.
 */
package vue.exam.driver.ui.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReverseActionListener implements ActionListener {
  ReverseActionListener(SelectionTableComponentImpl.SelectionTableAdapter a) {
    adapter = a;
  }
  final SelectionTableComponentImpl.SelectionTableAdapter adapter;
  
  @Override
  public void actionPerformed(ActionEvent e) {
    adapter.this$0.move(
      adapter.this$0.target, adapter.this$0.source);    
  }
}
