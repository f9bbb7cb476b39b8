package vue.exam.driver.ui.controller;

import javax.swing.JDialog;

/**
 * Shows the navigation and message dialogs and closes them.
 */
public interface NavigationController {

    /**
     * Closes a dialog it showed.
     *
     * @param dialog the dialog
     * @param dispose whether the dialog is also disposed of
     */
    void closeDialog(JDialog dialog, boolean dispose);

    /**
     * Closes every dialog it showed and still shows.
     */
    void close();
}
