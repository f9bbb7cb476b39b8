/*
 * Mouse handler for a bottom-left resize grip. Entering the grip shows a south-west resize cursor,
 * pressing records the start point, and releasing turns the whole drag offset into new dialog
 * bounds. Because the left edge moves, the horizontal offset shifts x and changes the width by the
 * opposite amount, while the vertical offset only changes the height. The bounds are passed to
 * ApplyBoundsTask on the Swing event queue. Drag and move events do nothing, so the dialog changes
 * once per release.
 */
package vue.exam.driver.ui.dialog;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

class BottomLeftResizeListener
    implements MouseListener, MouseMotionListener {
    private boolean dragging;
    private Point dragStart;
    private final JComponent component;
    private Cursor savedCursor;
    final JDialog dialog;
    final AthenaDialog owner;

    BottomLeftResizeListener(AthenaDialog owner,
        JComponent component,
        JDialog dialog) {
        this.owner = owner;
        this.component = component;
        this.dialog = dialog;

        savedCursor = null;
        dragStart = null;
        dragging = false;
    }

    public void mouseClicked(MouseEvent me) {
    }

    public void mouseDragged(MouseEvent me) {
    }

    public void mouseEntered(MouseEvent me) {
        savedCursor = component.getCursor();
        component.setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
    }

    public void mouseExited(MouseEvent me) {
        // While a drag is in progress the resize cursor stays even after the pointer leaves the
        // grip; mouseReleased restores the saved cursor.
        if (!dragging) {
            component.setCursor(savedCursor);
        }
    }

    public void mouseMoved(MouseEvent me) {
    }

    public void mousePressed(MouseEvent me) {
        dragStart = me.getPoint();
        dragging = true;
    }

    public void mouseReleased(MouseEvent me) {
        resize(me.getPoint());
        dragging = false;
        component.setCursor(savedCursor);
    }

    /**
     * Needs dragStart from an earlier mousePressed. Example: dialog at (100,50) with size 300x200,
     * press at (5,5) and release at (-15,25) give dx=-20 and dy=20, so the location becomes
     * (80,50) and the size 320x220; the right edge stays at x=400.
     */
    private void resize(Point2D end) {
        double dx = end.getX() - dragStart.getX();
        double dy = end.getY() - dragStart.getY();

        Point oldLocation = dialog.getLocation();
        Point newLocation = new Point(new Double(oldLocation.getX() + dx).intValue(),
                                      new Double(oldLocation.getY())
                                      .intValue());
        Dimension oldSize = dialog.getSize();
        Dimension newSize = new Dimension(new Double(oldSize.getWidth() - dx)
                                          .intValue(),
                                          new Double(oldSize.getHeight() + dy)
                                          .intValue());
        SwingUtilities.invokeLater(new ApplyBoundsTask(this,
                newLocation, newSize));
    }
}
