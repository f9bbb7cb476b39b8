/*
 * Action listener owned by a NavigatorDialog that passes every action event to the dialog's
 * notifyOptionSelected without looking at the event; other classes create it through the
 * ConstructorMarker overload.
 */
package vue.exam.driver.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NavigatorOptionListener implements ActionListener {
    final NavigatorDialog owner;

    private NavigatorOptionListener(NavigatorDialog owner) {
        this.owner = owner;
    }

    NavigatorOptionListener(NavigatorDialog owner, ConstructorMarker marker) {
        this(owner);
    }

    public void actionPerformed(ActionEvent ae) {
        owner.notifyOptionSelected();
    }
}
