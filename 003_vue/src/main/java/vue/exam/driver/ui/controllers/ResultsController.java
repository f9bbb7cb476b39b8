package vue.exam.driver.ui.controllers;

import java.awt.Cursor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import vue.exam.core.util.DaemonThreadFactory;
import vue.exam.driver.ui.components.ComponentSlot;
import vue.exam.driver.ui.components.SelectionTableComponentImpl;
import vue.exam.driver.ui.inputs.PairInput;
import vue.exam.driver.ui.inputs.RowInput;

/**
 * The controller of a search item: search rows, each bound to an input of the
 * page, search a {@link ReferenceList}; the rows found are shown in a
 * selection table, where the candidate chooses among them. A search runs on a
 * worker thread ({@link SearchTask}) while the view shows itself busy; the
 * results reach the {@link ResultListener} on the event dispatch thread.
 */
public class ResultsController {

    /**
     * Shows the rows a search found.
     */
    public interface ResultListener {

        void showResults(RowInput rows, SelectionTableComponentImpl selectionTable);
    }

    /**
     * The page of the search item, where its messages and its busy state show.
     */
    public static class View {

        private final JComponent page;

        public View(JComponent page) {
            this.page = page;
        }

        /**
         * Shows a message over the page, on the event dispatch thread.
         */
        public void showMessage(final String title, final String text, final boolean modal) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    JDialog dialog = new JOptionPane(text, JOptionPane.INFORMATION_MESSAGE).createDialog(page, title);
                    dialog.setModal(modal);
                    dialog.setVisible(true);
                }
            });
        }

        /**
         * Shows the wait cursor over the page while busy.
         */
        public void setBusy(final boolean busy) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    page.setCursor(busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : null);
                }
            });
        }
    }

    /**
     * A message with a title.
     */
    public static final class Message {

        private final String title;
        private final String text;

        public Message(String title, String text) {
            this.title = title;
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }
    }

    ResultListener resultListener = new ResultListener() {
        @Override
        public void showResults(RowInput rows, SelectionTableComponentImpl selectionTable) {
            if (selectionTable != null) {
                selectionTable.showResults(rows);
            }
        }
    };
    SelectionTableComponentImpl selectionTable;
    RowDescriptor[] descriptors = new RowDescriptor[0];
    final PairInput emptySelection;
    final ReferenceList nameUtil;
    final View view;
    final Message noResultsMessage;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(
            new DaemonThreadFactory(ResultsController.class.getSimpleName()));
    private boolean inputEnabled = true;

    /**
     * @param nameUtil the reference list searched
     * @param view the page of the search item
     * @param noResultsMessage shown when a search finds nothing
     * @param emptySelection the choice that heads the combo boxes and stands for no selection
     */
    public ResultsController(ReferenceList nameUtil, View view, Message noResultsMessage, PairInput emptySelection) {
        this.nameUtil = nameUtil;
        this.view = view;
        this.noResultsMessage = noResultsMessage;
        this.emptySelection = emptySelection;
    }

    /**
     * Binds the search rows to their inputs among the page components.
     *
     * @param rows the configured rows, {@link RowSpec}s
     * @param components the components of the page
     * @param selectionTable the table the results are shown in
     */
    public void bind(RowDescriptor[] rows, ComponentSlot[] components, SelectionTableComponentImpl selectionTable) {
        this.selectionTable = selectionTable;
        descriptors = InputBinding.createBindings(rows, this, components);
    }

    /**
     * Replaces the listener that shows the results; by default they go to the
     * selection table.
     */
    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Starts a search with the values of the rows' inputs.
     */
    public void search() {
        view.setBusy(true);
        executor.execute(new SearchTask(this));
    }

    /**
     * @return the field a row searches, which gives the values it offers
     */
    ReferenceList.Field access(String valueKey) {
        return nameUtil.getField(nameUtil.entryFor(valueKey));
    }

    /**
     * @return the rows of the records found
     */
    RowInput buildRows(String[] keys, ReferenceList list) {
        return list.toRows(keys);
    }

    boolean isInputEnabled() {
        return inputEnabled;
    }

    /**
     * @param inputEnabled whether the candidate may use the search rows
     */
    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }
}
