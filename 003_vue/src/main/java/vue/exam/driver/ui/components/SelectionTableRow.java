package vue.exam.driver.ui.components;

/**
 * A row of a selection table: a key that names it and fields that can be
 * compared, one per column.
 */
public interface SelectionTableRow
{
  public String getKey();
  public int fieldCount();
  public Comparable elementAt(int index);
}
