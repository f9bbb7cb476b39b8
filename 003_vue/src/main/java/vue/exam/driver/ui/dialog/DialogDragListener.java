/*
 * Lets a user drag a JDialog by pressing on a JComponent and moving the mouse. A press records the
 * press point and starts a drag. Each drag event and the release shift the dialog by the pointer's
 * offset from that point. Entering the component swaps its cursor for a move cursor until the
 * pointer leaves with no drag in progress.
 */
package vue.exam.driver.ui.dialog;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * MouseListener implementation that handles dragging a
 * dialog frame using a JComponent.
 *
 */

class DialogDragListener implements MouseListener, MouseMotionListener {
	private Cursor savedCursor;
	private final JComponent component;
	private final JDialog dialog;
	private boolean dragging;
	private Point pressPoint;
	final AthenaDialog owner;

	DialogDragListener(final AthenaDialog paramAthenaDialog, final JComponent component, final JDialog dialog) {
		this.owner = paramAthenaDialog;		
			this.dialog = dialog;
			this.component = component;
			this.savedCursor = null;
			this.dragging = false;
			this.pressPoint = null;
		}


	public void mouseClicked(final MouseEvent mouseEvent) {
	}

	public void mouseDragged(final MouseEvent mouseEvent) {
			if (this.dragging) {
				moveDialog(mouseEvent.getPoint());
			}		
	}

	public void mouseEntered(final MouseEvent mouseEvent) {		
			this.savedCursor = this.component.getCursor();		
		// Cursor 13 is Cursor.MOVE_CURSOR; the previous cursor is kept in savedCursor so
		// mouseExited can restore it.
		this.component.setCursor(Cursor.getPredefinedCursor(13));
	}

	public void mouseExited(final MouseEvent mouseEvent) {
			// While a drag is in progress, the move cursor stays even when the pointer slips
			// outside the component.
			if (!this.dragging) {
				this.component.setCursor(this.savedCursor);
			}		
	}

	public void mouseMoved(final MouseEvent mouseEvent) {
	}

	public void mousePressed(final MouseEvent mouseEvent) {
		this.pressPoint = mouseEvent.getPoint();
		this.dragging = true;
		}

	public void mouseReleased(final MouseEvent mouseEvent) {
			moveDialog(mouseEvent.getPoint());
			this.dragging = false;
		}

	/**
	 * Moves the dialog by the distance the mouse has moved
	 * since it was pressed.
	 * <p>
	 *
	 * @param pos mouse location.
	 */
	private void moveDialog(final Point2D pos) {
		// The offset is measured in the event's coordinates against the press point, added to the
		// dialog's location and truncated to int. Example: a press at (10, 10) and an event at
		// (15, 12) move a dialog at (300, 200) to (305, 202).
		final double mouseMoveX = pos.getX() - this.pressPoint.getX();
		final double mouseMoveY = pos.getY() - this.pressPoint.getY();
		final Point pointPos = this.dialog.getLocation();
		final Point point = new Point(new Double(pointPos.getX() + mouseMoveX).intValue(), new Double(pointPos.getY() + mouseMoveY).intValue());
		this.dialog.setLocation(point);
		this.dialog.validate();
	}
}
