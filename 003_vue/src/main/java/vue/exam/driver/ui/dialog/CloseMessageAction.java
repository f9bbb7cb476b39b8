/*
 * Button action that hides the MessageDialog it was built with; which button fired it makes no
 * difference.
 */
package vue.exam.driver.ui.dialog;

import javax.swing.JButton;

import vue.exam.core.ui.ButtonAction;

class CloseMessageAction implements ButtonAction {
    final MessageDialog dialog;

    CloseMessageAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public void onAction(JButton button) {
        dialog.setVisible(false);
    }
}
