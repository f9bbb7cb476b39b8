/*
 * Colors a cell with the list's own selection background and foreground, which is how CellStyles
 * styles enabled, selected cells.
 */
package vue.exam.driver.ui.components;

import javax.swing.JList;

class SelectionCellStyle
  implements CellStyle
{
  @Override
  public void apply(ComboBoxComponent.CustomCellRenderer cell, JList list) {
    cell.setBackground(list.getSelectionBackground());
    cell.setForeground(list.getSelectionForeground());	
  }
  SelectionCellStyle(){}
}
