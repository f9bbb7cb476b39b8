/*
 * Tests SelectionTableComponentImpl, which keeps candidate rows in a source table and chosen rows
 * in a target table, both sorted. ForwardActionListener and ReverseActionListener, built around a
 * SelectionTableAdapter, move the selected rows from one table to the other. Each forward move
 * raises an InputEvent whose input lists the target's keys. The component's RowInput serialises
 * with its headers and chosen rows intact.
 */
package vue.exam.driver.ui.components;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import vue.exam.driver.ui.inputs.InputEvent;
import vue.exam.driver.ui.inputs.RowInput;

class SelectionTableComponentImplTest {

    /**
     * The row is Serializable because the RowInput holding the chosen rows is written through an
     * ObjectOutputStream at the end of the test. The raw Comparable fields are compared one column
     * at a time when the table sorts.
     */
    private static final class Row implements SelectionTableRow, Serializable {
        private static final long serialVersionUID = 1L;
        private final String key;
        private final Comparable[] fields;

        Row(String key, Comparable... fields) {
            this.key = key;
            this.fields = fields;
        }

        public String getKey() {
            return key;
        }

        public int fieldCount() {
            return fields.length;
        }

        public Comparable elementAt(int index) {
            return fields[index];
        }
    }

    /**
     * Reads the keys in the order of the table's RowSelectionDataModel, which is the sorted order
     * the test asserts.
     */
    private static List<String> keys(JTable table) {
        List<String> keys = new ArrayList<String>();
        for (SelectionTableRow row : ((SelectionTableComponentImpl.RowSelectionDataModel) table.getModel()).getRows()) {
            keys.add(row.getKey());
        }
        return keys;
    }

    @Test
    void movesSelectedRowsBetweenTheSortedListsAndReportsTheChoice() throws Exception {
        SelectionTableComponentImpl table = new SelectionTableComponentImpl(">", "<");
        List<InputEvent> events = new ArrayList<InputEvent>();
        table.addInputEventListener(events::add);
        SelectionTableComponentImpl.SelectionTableAdapter adapter = new SelectionTableComponentImpl.SelectionTableAdapter(table);

        SwingUtilities.invokeAndWait(() -> {
            // Sorting by Name and then by Rank puts ("alpha", 1) before ("alpha", 2), followed by
            // beta and gamma, which gives the order a1, a2, b, c.
            table.showResults(new RowInput(new String[] { "Name", "Rank" }, new Integer[] { 100, 20 },
                    new SelectionTableRow[] { new Row("b", "beta", 2), new Row("a2", "alpha", 2), new Row("a1", "alpha", 1),
                            new Row("c", "gamma", 3) }));
        });
        // sorted field by field
        assertEquals(Arrays.asList("a1", "a2", "b", "c"), keys(table.source));
        assertEquals("Rank", table.source.getColumnName(1));

        SwingUtilities.invokeAndWait(() -> {
            // Source rows 1 and 3 are a2 and c, and they move together. The source is then a1 and
            // b, so row 0 is a1, which moves second.
            table.source.setRowSelectionInterval(1, 1);
            table.source.addRowSelectionInterval(3, 3);
            new ForwardActionListener(adapter).actionPerformed(null);
            table.source.setRowSelectionInterval(0, 0);
            new ForwardActionListener(adapter).actionPerformed(null);
        });
        assertEquals(Arrays.asList("b"), keys(table.source));
        assertEquals(Arrays.asList("a1", "a2", "c"), keys(table.target));
        // Each forward move raises one event, so two events arrive. The second one's input lists
        // the target keys a1, a2 and c joined by '*'.
        assertEquals(2, events.size());
        assertEquals("a1*a2*c", events.get(1).getInput().toString());

        SwingUtilities.invokeAndWait(() -> {
            // Target row 2 is c, and it goes back into the source, where it sorts after b.
            table.target.setRowSelectionInterval(2, 2);
            new ReverseActionListener(adapter).actionPerformed(null);
        });
        assertEquals(Arrays.asList("b", "c"), keys(table.source));

        // the response holds the chosen rows and survives storing
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The input is taken after c was moved back, so only a1 and a2 remain chosen. Reading it
        // back from the bytes keeps both rows and the headers.
        new ObjectOutputStream(bytes).writeObject(table.getInput());
        RowInput stored = (RowInput) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("a1*a2", stored.toString());
        assertArrayEquals(new String[] { "Name", "Rank" }, stored.getHeaders());
    }
}
