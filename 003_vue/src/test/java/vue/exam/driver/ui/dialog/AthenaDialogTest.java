/*
 * Tests that a custom dialog can be moved by its title bar and resized from its two bottom
 * corners. Each test starts from a dialog shown at (100, 100) with a size of 200 by 150, and
 * disposes of it afterwards. The title bar and the corners are reached through the BorderLayout
 * regions of the content pane, and mouse events are dispatched straight to them on the event
 * dispatch thread.
 */
package vue.exam.driver.ui.dialog;

import static org.junit.jupiter.api.Assertions.*;
import static vue.exam.driver.ui.dialog.StatusDialogTest.onEdt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AthenaDialogTest {

    private AthenaDialog dialog;

    @BeforeEach
    void show() throws Exception {
        onEdt(() -> {
            dialog = new AthenaDialog(null, StatusDialogTest.lookAndFeel(), null);
            dialog.setTitle("Review");
            dialog.setBounds(100, 100, 200, 150);
            dialog.setVisible(true);
        });
    }

    @AfterEach
    void dispose() throws Exception {
        onEdt(dialog::dispose);
    }

    private Component part(Container container, String constraint) {
        // This cast throws a ClassCastException if the container does not use BorderLayout.
        return ((BorderLayout) container.getLayout()).getLayoutComponent(constraint);
    }

    private static void mouse(Component component, int id, int x, int y) throws Exception {
        onEdt(() -> component.dispatchEvent(new MouseEvent(component, id, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1)));
    }

    @Test
    void titleBarDragMovesTheDialog() throws Exception {
        Component titleBar = part(dialog.getRootPane().getContentPane(), BorderLayout.NORTH);

        mouse(titleBar, MouseEvent.MOUSE_ENTERED, 5, 5);
        assertEquals(Cursor.MOVE_CURSOR, titleBar.getCursor().getType());
        mouse(titleBar, MouseEvent.MOUSE_PRESSED, 5, 5);
        mouse(titleBar, MouseEvent.MOUSE_DRAGGED, 25, 15);
        mouse(titleBar, MouseEvent.MOUSE_RELEASED, 5, 5);

        // Dragging from (5, 5) to (25, 15) is an offset of (20, 10), which moves the dialog from
        // (100, 100) to (120, 110).
        assertEquals(new Point(120, 110), dialog.getLocation());
    }

    @Test
    void cornersResizeTheDialog() throws Exception {
        JPanel corners = (JPanel) part(dialog.getRootPane().getContentPane(), BorderLayout.SOUTH);
        Component right = part(corners, BorderLayout.EAST);
        Component left = part(corners, BorderLayout.WEST);

        mouse(right, MouseEvent.MOUSE_PRESSED, 0, 0);
        mouse(right, MouseEvent.MOUSE_RELEASED, 30, 20);
        // Lets any work that the release queued on the event thread finish before the size is
        // read.
        onEdt(() -> { });
        // No drag event is sent, so the size changes on release: the offset (30, 20) turns 200 by
        // 150 into 230 by 170.
        assertEquals(new Dimension(230, 170), dialog.getSize());

        mouse(left, MouseEvent.MOUSE_PRESSED, 0, 0);
        mouse(left, MouseEvent.MOUSE_RELEASED, -20, 10);
        onEdt(() -> { });
        // The left corner's offset of -20 moves the left edge from 100 to 80 and widens 230 to
        // 250; the top stays at 100 while the height grows by 10 to 180.
        assertEquals(new Point(80, 100), dialog.getLocation());
        assertEquals(new Dimension(250, 180), dialog.getSize());
    }
}
