/*
 * Tests a controller that searches a fixed reference list of five records and sends the matches to
 * a selection table. bind() ties each row descriptor to a slot by position, and each search reads
 * the current values of those slots as filters that must all match. Results arrive through the
 * controller's result listener, which the search helper wraps for a while to record them and to
 * wait until they have been shown.
 */
package vue.exam.driver.ui.controllers;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import vue.exam.core.util.FilterType;
import vue.exam.driver.ui.components.ComboBoxComponent;
import vue.exam.driver.ui.components.ComponentSlot;
import vue.exam.driver.ui.components.SelectionTableComponentImpl;
import vue.exam.driver.ui.components.SelectionTableRow;
import vue.exam.driver.ui.components.TextFieldComponent;
import vue.exam.driver.ui.inputs.ComboBoxInput;
import vue.exam.driver.ui.inputs.PairInput;
import vue.exam.driver.ui.inputs.RowInput;
import vue.exam.driver.ui.inputs.StringInput;

class ResultsControllerTest {

    /**
     * The empty selection, with a blank label and a null value, is expected at the head of the
     * combo box items.
     */
    private static final PairInput NONE = new PairInput("", null);

    private static ReferenceList substances() {
        // Field names, column headers and column weights are given in matching order.
        ReferenceList list = new ReferenceList(new String[] { "name", "class" }, new String[] { "Name", "Class" },
                new Integer[] { 120, 60 });
        list.addRecord("s1", new String[] { "Sodium chloride", "salt" });
        list.addRecord("s2", new String[] { "Potassium chloride", "salt" });
        list.addRecord("s3", new String[] { "Acetic acid", "acid" });
        list.addRecord("s4", new String[] { "Calcium chloride", "salt" });
        list.addRecord("s5", new String[] { "Chlorous acid", "acid" });
        return list;
    }

    /** Searches and waits for the results to reach the selection table. */
    private static RowInput search(ResultsController controller, SelectionTableComponentImpl table) throws Exception {
        CountDownLatch shown = new CountDownLatch(1);
        List<RowInput> results = new ArrayList<RowInput>();
        // The original listener is kept so that the rows still reach the table and so that it can
        // be restored afterwards.
        ResultsController.ResultListener toTable = controller.resultListener;
        controller.setResultListener((rows, selectionTable) -> {
            // Results must be delivered on the event dispatch thread and to the same table that
            // was passed to bind.
            assertTrue(SwingUtilities.isEventDispatchThread());
            assertSame(table, selectionTable);
            toTable.showResults(rows, selectionTable);
            results.add(rows);
            shown.countDown();
        });
        controller.search();
        // search may return before the results are shown, so the test thread blocks on the latch;
        // if ten seconds pass without a result, the assertion fails.
        assertTrue(shown.await(10, TimeUnit.SECONDS));
        controller.setResultListener(toTable);
        return results.get(0);
    }

    private static List<String> keys(SelectionTableRow[] rows) {
        List<String> keys = new ArrayList<String>();
        for (SelectionTableRow row : rows) {
            keys.add(row.getKey());
        }
        return keys;
    }

    @Test
    void bindsRowsToInputsAndSearchesWithTheirValues() throws Exception {
        ComboBoxComponent classes = new ComboBoxComponent();
        TextFieldComponent name = new TextFieldComponent();
        SelectionTableComponentImpl table = new SelectionTableComponentImpl(">", "<");
        ResultsController controller = new ResultsController(substances(), new ResultsController.View(new JPanel()),
                new ResultsController.Message("Search", "Nothing found"), NONE);
        controller.bind(new RowDescriptor[] {
                new RowSpec("class", "class", "Class", 0, new int[0], FilterType.SELECTION),
                new RowSpec("name", "name", "Name", 1, new int[0], FilterType.TEXT) },
                new ComponentSlot[] { classes, name }, table);

        // the selection row offers the field's values, headed by the empty selection
        ComboBoxInput offered = (ComboBoxInput) classes.getInput();
        assertEquals(NONE, offered.getSelected());
        // The five class values reduce to two distinct items in sorted order: acid comes before
        // salt even though salt appears first in the records.
        assertEquals(Arrays.asList(NONE, new PairInput("acid", "acid"), new PairInput("salt", "salt")),
                offered.getItems());
        // Descriptor 1 was bound to slot 1, the name field, so it matches that component and not
        // the combo box.
        assertTrue(controller.descriptors[1].matches(name));
        assertFalse(controller.descriptors[1].matches(classes));

        // nothing picked or typed: everything is found
        assertEquals(Arrays.asList("s1", "s2", "s3", "s4", "s5"), keys(search(controller, table).getRows()));

        // Inputs are changed on the event dispatch thread; index 2 is salt, after the empty entry
        // and acid.
        SwingUtilities.invokeAndWait(() -> {
            ((JComboBox<?>) classes.getComponent()).setSelectedIndex(2);
            name.setInput(new StringInput("CHLOR"));
        });
        RowInput found = search(controller, table);
        // CHLOR matches chloride and Chlorous regardless of case, which gives s1, s2, s4 and s5;
        // the salt filter then drops s5, which is an acid.
        assertEquals(Arrays.asList("s1", "s2", "s4"), keys(found.getRows()));
        assertArrayEquals(new String[] { "Name", "Class" }, found.getHeaders());

        // rows already chosen in the table are left out
        table.setInput(new RowInput(found.getHeaders(), found.getWeights(),
                new SelectionTableRow[] { found.getRows()[1] }));
        // Marking s2, the second found row, as already chosen leaves s1 and s4.
        assertEquals(Arrays.asList("s1", "s4"), keys(search(controller, table).getRows()));
    }
}
