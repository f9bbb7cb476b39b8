/*
 * Checks that ToolbarLayout wraps buttons into rows that fit the container's width, and that the
 * preferred height it reports grows with the rows, so a BorderLayout north slot gives the toolbar
 * that height.
 */
package vue.exam.driver.ui.layout;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ToolbarLayoutTest {

    @Test
    void buttonsWrapOntoRowsAndTheWindowMakesRoomForThem() throws Exception {
        // Left aligned with 5 pixels between buttons and rows, plus a 5 pixel margin on each side
        // (the 10 in the sums below).
        JPanel toolbar = new JPanel(new ToolbarLayout(ToolbarLayout.LEFT, 5, 5));
        for (int i = 0; i < 5; i++) {
            JButton button = new JButton();
            button.setPreferredSize(new Dimension(40, 20));
            toolbar.add(button);
        }
        // a single row while the toolbar has no width
        assertEquals(new Dimension(5 * 40 + 4 * 5 + 10, 20 + 10), toolbar.getPreferredSize());

        JFrame[] frame = new JFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new JFrame();
            // Undecorated, so the content pane is the full 110 pixels wide, with no window
            // borders.
            frame[0].setUndecorated(true);
            frame[0].getContentPane().add(toolbar, BorderLayout.NORTH);
            frame[0].setSize(110, 300);
            frame[0].setVisible(true);
        });
        try {
            // Two empty tasks let the queued layout passes run, including one the toolbar's new
            // preferred height may queue after the first.
            SwingUtilities.invokeAndWait(() -> { });
            SwingUtilities.invokeAndWait(() -> { });
            // rows of two, two and one button
            assertEquals(new Dimension(2 * 40 + 5 + 10, 3 * 20 + 2 * 5 + 10), toolbar.getPreferredSize());
            assertEquals(3 * 20 + 2 * 5 + 10, toolbar.getHeight());
        } finally {
            SwingUtilities.invokeAndWait(frame[0]::dispose);
        }
    }
}
