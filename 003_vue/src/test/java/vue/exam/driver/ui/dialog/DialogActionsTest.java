/*
 * Tests the ways a dialog gets closed: a dismiss button, the navigation controller's close, a
 * message dialog's button, and a navigator dialog whose action waits for an option to be picked.
 * Dialogs are built and clicked on the event dispatch thread through onEdt. Buttons and radio
 * buttons are found by searching the content pane, because the dialogs expose no other handle to
 * them.
 */
package vue.exam.driver.ui.dialog;

import static org.junit.jupiter.api.Assertions.*;
import static vue.exam.driver.ui.dialog.StatusDialogTest.onEdt;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import vue.exam.driver.ui.controller.DialogNavigationController;

class DialogActionsTest {

    private static <T> List<T> find(Container container, Class<T> type) {
        // A depth-first search that also looks inside every nested container, returning matches
        // with each parent ahead of its children.
        List<T> found = new ArrayList<T>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        return found;
    }

    @Test
    void dismissActionClosesItsDialogOnlyOnce() throws Exception {
        DialogNavigationController navigation = new DialogNavigationController();
        AthenaDialog[] dialog = new AthenaDialog[1];
        JButton[] button = new JButton[1];
        onEdt(() -> {
            dialog[0] = new AthenaDialog(null, StatusDialogTest.lookAndFeel(), null);
            button[0] = dialog[0].createButton("OK", new DismissAction(navigation, dialog[0], "Dismissed\r\nby button"));
            navigation.showDialog(dialog[0]);
        });
        assertTrue(dialog[0].isShowing());

        onEdt(button[0]::doClick);
        assertFalse(dialog[0].isVisible());
        // One click both hides the dialog and disposes of it.
        assertFalse(dialog[0].isDisplayable());

        onEdt(() -> {
            dialog[0].setVisible(true);
            button[0].doClick();
        });
        // Once the dialog is shown again by hand, the same button no longer closes it, so the
        // dismiss action takes effect only once.
        assertTrue(dialog[0].isShowing());
        onEdt(dialog[0]::dispose);
    }

    @Test
    void navigationControllerCloseClosesEveryDialogItShows() throws Exception {
        DialogNavigationController navigation = new DialogNavigationController();
        AthenaDialog[] dialogs = new AthenaDialog[2];
        onEdt(() -> {
            for (int i = 0; i < dialogs.length; i++) {
                // Dialogs built with no look-and-feel still open and close through the controller.
                dialogs[i] = new AthenaDialog(null, null, null);
                navigation.showDialog(dialogs[i]);
            }
            navigation.close();
        });
        assertFalse(dialogs[0].isDisplayable());
        assertFalse(dialogs[1].isDisplayable());
    }

    @Test
    void messageDialogButtonHidesTheModalDialog() throws Exception {
        MessageDialog[] dialog = new MessageDialog[1];
        onEdt(() -> dialog[0] = new MessageDialog(null, StatusDialogTest.lookAndFeel(), null, "Note", "Time is up.",
                null, "OK"));
        // setVisible(true) on a modal dialog blocks until the dialog is hidden, so it is started
        // with invokeLater and the test polls for up to two seconds, 100 checks 20 ms apart.
        SwingUtilities.invokeLater(() -> dialog[0].setVisible(true));
        for (int i = 0; i < 100 && !dialog[0].isShowing(); i++) {
            Thread.sleep(20);
        }
        assertTrue(dialog[0].isShowing());

        onEdt(find(dialog[0].getContentPane(), JButton.class).get(0)::doClick);
        assertFalse(dialog[0].isVisible());
        onEdt(dialog[0]::dispose);
    }

    @Test
    void navigatorActionBecomesUsableWhenAnOptionIsPicked() throws Exception {
        int[] pressed = new int[1];
        NavigatorDialog[] dialog = new NavigatorDialog[1];
        onEdt(() -> dialog[0] = new NavigatorDialog(null, StatusDialogTest.lookAndFeel(), null, "Review",
                new String[] {"All items", "Flagged items"}, "Review", button -> pressed[0]++));
        List<JRadioButton> options = find(dialog[0].getContentPane(), JRadioButton.class);
        AbstractButton action = find(dialog[0].getContentPane(), JButton.class).get(0);
        // No option is picked yet, so the action is disabled and the selected index is -1.
        assertFalse(action.isEnabled());
        assertEquals(-1, dialog[0].getSelectedOption());

        onEdt(options.get(1)::doClick);
        // Picking the second option enables the action and sets the index to 1; clicking the
        // action then calls the listener once.
        assertTrue(action.isEnabled());
        assertEquals(1, dialog[0].getSelectedOption());
        onEdt(action::doClick);
        assertEquals(1, pressed[0]);
        onEdt(dialog[0]::dispose);
    }
}
