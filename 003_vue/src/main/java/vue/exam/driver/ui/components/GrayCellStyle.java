/*
 * Paints a cell with a fixed light-gray background while keeping the list's normal foreground
 * color. CellStyles uses this style for disabled cells.
 */
package vue.exam.driver.ui.components;

import java.awt.Color;

import javax.swing.JList;

class GrayCellStyle
  implements CellStyle
{
  @Override
  public void apply(ComboBoxComponent.CustomCellRenderer cell, JList list) {
    cell.setBackground(BG_COLOR);
    cell.setForeground(list.getForeground());
  }
  private static final Color BG_COLOR = Color.LIGHT_GRAY;
  GrayCellStyle(){}
}
