package vue.exam.driver.ui.controller;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;

/**
 * The {@link NavigationController} that shows the navigation and message
 * dialogs and keeps them until they are closed.
 */
public class DialogNavigationController implements NavigationController {

    private final List<JDialog> dialogs = new CopyOnWriteArrayList<JDialog>();

    /**
     * Shows a dialog; a modal one returns when it is closed.
     *
     * @param dialog the dialog
     */
    public void showDialog(JDialog dialog) {
        dialogs.add(dialog);
        dialog.setVisible(true);
    }

    public void closeDialog(JDialog dialog, boolean dispose) {
        dialogs.remove(dialog);
        dialog.setVisible(false);
        if (dispose) {
            dialog.dispose();
        }
    }

    public void close() {
        for (JDialog dialog : dialogs) {
            closeDialog(dialog, true);
        }
    }
}
