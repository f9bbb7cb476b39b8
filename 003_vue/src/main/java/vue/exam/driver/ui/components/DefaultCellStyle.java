/*
 * Paints a combo box cell in the list's own background and foreground colours.
 */
package vue.exam.driver.ui.components;

import javax.swing.JList;

class DefaultCellStyle
  implements CellStyle
{
  @Override
  public void apply(ComboBoxComponent.CustomCellRenderer cell, JList list) {
    cell.setBackground(list.getBackground());
    cell.setForeground(list.getForeground());
  }
  DefaultCellStyle(){}
}
