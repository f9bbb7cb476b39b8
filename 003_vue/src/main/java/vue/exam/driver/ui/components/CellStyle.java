/*
 * Defines one hook that colors a combo-box cell renderer, using colors it may read from the list
 * being rendered.
 */
package vue.exam.driver.ui.components;

import javax.swing.JList;

interface CellStyle
{
  void apply(ComboBoxComponent.CustomCellRenderer cell, JList list);
}
