/*
 * Mouse listener that shows the default arrow cursor while the pointer is over the component and
 * restores the earlier cursor on exit; clicks, presses and releases are ignored.
 */
package vue.exam.driver.ui.dialog;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

class HoverCursorListener implements MouseListener {
    private Cursor savedCursor;
    private final JComponent component;
    final AthenaDialog owner;

    HoverCursorListener(AthenaDialog owner, JComponent component) {
        this.owner = owner;
        this.component = component;
        savedCursor = null;
    }

    public void mouseClicked(MouseEvent me) {
    }

    public void mouseEntered(MouseEvent me) {
        // The cursor is saved on every entry, so each exit restores whatever was set just before.
        savedCursor = component.getCursor();
        component.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public void mouseExited(MouseEvent me) {
        component.setCursor(savedCursor);
    }

    public void mousePressed(MouseEvent me) {
    }

    public void mouseReleased(MouseEvent me) {
    }
}
