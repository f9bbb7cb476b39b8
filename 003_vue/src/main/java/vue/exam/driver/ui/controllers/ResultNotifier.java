/*
 * Posted by SearchTask through invokeLater to hand finished rows and the selection table to the
 * controller's result listener, skipped if none is set.
 */
package vue.exam.driver.ui.controllers;

import vue.exam.driver.ui.inputs.RowInput;

class ResultNotifier implements Runnable {
    final SearchTask task;
    final RowInput rows;

    ResultNotifier(SearchTask task, RowInput rows) {
        this.task = task;
        this.rows = rows;
    }

    @Override
    public void run() {
        if (task.controller.resultListener != null) {
            task.controller.resultListener.showResults(rows, task.controller.selectionTable);
        }
    }
}
