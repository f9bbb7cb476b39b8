/*
 * Gathers the current search terms from the controller's row descriptors and the keys of the
 * selection table's rows, runs the search through nameUtil and turns the result into rows. It
 * shows a message when nothing matches, posts the rows to the event dispatch thread through
 * ResultNotifier, and then clears the busy state.
 */
package vue.exam.driver.ui.controllers;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import vue.exam.driver.ui.components.SelectionTableRow;
import vue.exam.driver.ui.inputs.ComboBoxInput;
import vue.exam.driver.ui.inputs.InputDescriptor;
import vue.exam.driver.ui.inputs.RowInput;
import vue.exam.driver.ui.inputs.StringInput;

/**
 * Runs a search built from the controller's current inputs and posts the
 * results on the event dispatch thread.
 */
class SearchTask implements Runnable {

	final ResultsController controller;
	SearchTask(ResultsController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		boolean attemptReset = Toggles.enabled;
		List<String> searchKeys = new ArrayList<String>();
		List<String> searchValues = new ArrayList<String>();
		List<Boolean> searchSubjects = new ArrayList<Boolean>();

		// Each term adds one entry to keys, values and subjects together, so index i in the three
		// lists always describes the same term.
		RowDescriptor[] bindings = controller.descriptors;
		for (RowDescriptor binding : bindings) {
			InputDescriptor descriptor = binding.getDescriptor();
			// Combo box inputs search by their selected value
			if (descriptor instanceof ComboBoxInput) {
				ComboBoxInput chemical = (ComboBoxInput) descriptor;
				// A selection equal to emptySelection adds no term; otherwise the pair's value is
				// converted by the row's access, marked true as a subject, and keyed by the field
				// name rather than by the raw value key.
				if (!chemical.getSelected().equals(controller.emptySelection)) {
					searchValues.add(controller.access(binding.getValueKey())
							.toValue(chemical.getSelected().getValue()));
					searchSubjects.add(true);
					searchKeys.add(controller.nameUtil.getField(
							controller.nameUtil.entryFor(binding.getValueKey())).getName());
				}
				if (!attemptReset) {
					continue;
				}
			}
			// Text inputs search by their entered text
			if (descriptor instanceof StringInput) {
				// Empty text adds no term; text terms are marked false and keyed by the value key
				// itself.
				if (!"".equals(((StringInput) descriptor).getText())) {
					searchValues.add(((StringInput) descriptor).getText());
					searchSubjects.add(false);
					searchKeys.add(binding.getValueKey());
				}
			}
			if (attemptReset) {
				break;
			}
		}

		List<String> paths = new ArrayList<String>();
		// Without a selection table, paths stays empty.
		if (controller.selectionTable != null) {
			SelectionTableRow[] rows = controller.selectionTable.getRows();
			for (SelectionTableRow row : rows) {
				paths.add(row.getKey());
				if (attemptReset) {
					break;
				}
			}
		}

		String[] keys = searchKeys.toArray(new String[searchKeys.size()]);
		String[] values = searchValues.toArray(new String[searchValues.size()]);
		Boolean[] subjects = searchSubjects.toArray(new Boolean[searchSubjects.size()]);

		String[] rows = controller.nameUtil.search(keys, values, subjects, paths);
        RowInput rowInput = controller.buildRows(rows,controller.nameUtil);
		if (rowInput.getRows().length == 0) {
			controller.view.showMessage(controller.noResultsMessage.getTitle(), controller.noResultsMessage.getText(),
					true);
		}
		SwingUtilities.invokeLater(new ResultNotifier(SearchTask.this, rowInput));
		controller.view.setBusy(false);
	}
}
