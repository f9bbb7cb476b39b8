package vue.exam.core.ui;

import javax.swing.JButton;

/**
 * What a dialog button does when it is pressed.
 */
public interface ButtonAction {
    /**
     * Carries out the action.
     *
     * @param button the button that was pressed
     */
    void onAction(JButton button);
}
