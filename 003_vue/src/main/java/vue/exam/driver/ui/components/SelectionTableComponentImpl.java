package vue.exam.driver.ui.components;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import vue.exam.driver.ui.inputs.InputDescriptor;
import vue.exam.driver.ui.inputs.InputEvent;
import vue.exam.driver.ui.inputs.RowInput;

/**
 * A selection table: two lists of rows side by side, the rows a search found
 * ({@link #source}) and the rows the candidate chose ({@link #target}), with a
 * button that moves the selected found rows to the chosen ones and one that
 * moves them back. Both lists stay sorted. The response is a {@link RowInput}
 * of the chosen rows.
 */
public class SelectionTableComponentImpl
  extends AbstractInputComponent
{
  /**
   * The rows of one list, sorted with a {@link RowComparator}.
   */
  static class RowSelectionDataModel
    extends AbstractTableModel
  {
    private static final long serialVersionUID = 1L;

    private String[] headers = new String[0];
    private final List<SelectionTableRow> rows = new ArrayList<SelectionTableRow>();

    void setHeaders(String[] headers) {
      this.headers = headers == null ? new String[0] : headers.clone();
      fireTableStructureChanged();
    }

    void setRows(SelectionTableRow[] newRows) {
      rows.clear();
      add(newRows);
    }

    void add(SelectionTableRow[] newRows) {
      rows.addAll(Arrays.asList(newRows));
      Collections.sort(rows, new RowComparator(this));
      fireTableDataChanged();
    }

    SelectionTableRow[] remove(int[] indices) {
      SelectionTableRow[] removed = new SelectionTableRow[indices.length];
      for (int i = indices.length - 1; i >= 0; i--) {
        removed[i] = rows.remove(indices[i]);
      }
      fireTableDataChanged();
      return removed;
    }

    SelectionTableRow[] getRows() {
      return rows.toArray(new SelectionTableRow[rows.size()]);
    }

    @Override
    public int getRowCount() {
      return rows.size();
    }

    @Override
    public int getColumnCount() {
      return headers.length;
    }

    @Override
    public String getColumnName(int column) {
      return headers[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
      return rows.get(row).elementAt(column);
    }
  }

  /**
   * Joins the move buttons to the table they belong to.
   */
  static class SelectionTableAdapter
  {
    /** The table whose lists the buttons move rows between. */
    final SelectionTableComponentImpl this$0;

    SelectionTableAdapter(SelectionTableComponentImpl table) {
      this$0 = table;
    }
  }

  final JTable source = new JTable(new RowSelectionDataModel());
  final JTable target = new JTable(new RowSelectionDataModel());
  private final JPanel panel = new JPanel(new BorderLayout());
  private String[] headers = new String[0];
  private Integer[] weights = new Integer[0];

  /**
   * @param forwardText text of the button that moves found rows to the chosen ones
   * @param reverseText text of the button that moves chosen rows back
   */
  public SelectionTableComponentImpl(String forwardText, String reverseText) {
    SelectionTableAdapter adapter = new SelectionTableAdapter(this);
    JButton forward = new JButton(forwardText);
    forward.addActionListener(new ForwardActionListener(adapter));
    JButton reverse = new JButton(reverseText);
    reverse.addActionListener(new ReverseActionListener(adapter));
    JPanel buttons = new JPanel(new GridLayout(2, 1));
    buttons.add(forward);
    buttons.add(reverse);
    JPanel lists = new JPanel(new GridLayout(1, 2));
    lists.add(new JScrollPane(source));
    lists.add(new JScrollPane(target));
    panel.add(lists, BorderLayout.CENTER);
    panel.add(buttons, BorderLayout.EAST);
    source.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    target.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
  }

  /**
   * Moves the selected rows of one list to the other and tells the listeners
   * of the new choice.
   */
  void move(JTable from, JTable to) {
    if (!isEditable()) {
      return;
    }
    int[] selected = from.getSelectedRows();
    if (selected.length == 0) {
      return;
    }
    Arrays.sort(selected);
    SelectionTableRow[] moved = model(from).remove(selected);
    model(to).add(moved);
    fireInputEvent(new InputEvent(this, getInput()));
  }

  private static RowSelectionDataModel model(JTable table) {
    return (RowSelectionDataModel) table.getModel();
  }

  /**
   * Shows the rows a search found.
   */
  public void showResults(RowInput rows) {
    setHeaders(rows);
    model(source).setRows(rows.getRows());
  }

  /**
   * @return the chosen rows
   */
  public SelectionTableRow[] getRows() {
    return model(target).getRows();
  }

  @Override
  public JComponent getComponent() {
    return panel;
  }

  @Override
  public InputDescriptor getInput() {
    return new RowInput(headers, weights, getRows());
  }

  @Override
  public void setInput(InputDescriptor input) {
    RowInput rows = (RowInput) input;
    setHeaders(rows);
    model(target).setRows(rows.getRows());
  }

  private void setHeaders(RowInput rows) {
    if (Arrays.equals(headers, rows.getHeaders())) {
      return;
    }
    headers = rows.getHeaders();
    weights = rows.getWeights();
    model(source).setHeaders(headers);
    model(target).setHeaders(headers);
    for (JTable table : new JTable[] { source, target }) {
      for (int i = 0; weights != null && i < weights.length && i < table.getColumnCount(); i++) {
        table.getColumnModel().getColumn(i).setPreferredWidth(weights[i].intValue());
      }
    }
  }
}
