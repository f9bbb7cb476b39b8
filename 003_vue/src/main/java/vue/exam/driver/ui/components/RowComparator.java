/*
 * Orders selection table rows field by field, from the first field onward.
 */
package vue.exam.driver.ui.components;

import java.util.Comparator;

class RowComparator
  implements Comparator<SelectionTableRow>
{
  RowComparator(SelectionTableComponentImpl.RowSelectionDataModel m) {
    model = m;
  }
  final SelectionTableComponentImpl.RowSelectionDataModel model;
  
  @Override
  public int compare(SelectionTableRow a, SelectionTableRow b) {
    // Null rows, and rows with different field counts, compare as equal (0) instead of throwing.
    if (a==null || b == null) return 0;
    if (a.fieldCount()!=b.fieldCount()) return 0;
    // Compare first in the row, then next in the row, etc.
    int rc = 0;
    int max = a.fieldCount();
    // The loop stops as soon as rc is non-zero, so a later field only breaks ties left by all
    // earlier fields.
    for (int ri=0;rc==0&&ri<max; ri++) {
      rc = a.elementAt(ri).compareTo(b.elementAt(ri));
    }
    return rc;
  }  
}
