/*
 * Tests the status dialog and its countdown, and provides the look-and-feel and event-thread
 * helpers that the other dialog tests import. lookAndFeel builds a colour scheme with its own
 * colour for each category, a 12-point serif font and a zoom factor of 1.0. onEdt runs a task on
 * the event dispatch thread and blocks the caller until the task has finished, so the assertions
 * that follow see its effects.
 */
package vue.exam.driver.ui.dialog;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

import com.dorlera.css.exam.ZoomFactor;

import vue.exam.driver.ui.controller.ColorScheme;
import vue.exam.driver.ui.controller.DefaultLookAndFeelController;
import vue.exam.driver.ui.controller.LookAndFeelController.ColorCategory;

class StatusDialogTest {

    static DefaultLookAndFeelController lookAndFeel() {
        Map<ColorCategory, Color> colors = new EnumMap<ColorCategory, Color>(ColorCategory.class);
        for (ColorCategory category : ColorCategory.values()) {
            // Each category gets red set to 10 times its ordinal, so the colours differ by
            // category; Color rejects a red above 255, so this works for at most 26 categories.
            colors.put(category, new Color(10 * category.ordinal(), 100, 200));
        }
        return new DefaultLookAndFeelController(new ColorScheme(true, colors), new Font(Font.SERIF, Font.PLAIN, 12),
                new ZoomFactor("normal", 1.0));
    }

    static void onEdt(Runnable task) throws Exception {
        // An exception thrown by the task reaches the caller wrapped in an
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(task);
    }

    @Test
    void statusDialogShowsItsMessageWithoutTitleBar() throws Exception {
        StatusDialog[] dialog = new StatusDialog[1];
        onEdt(() -> {
            dialog[0] = new StatusDialog("Please wait", null);
            dialog[0].setVisible(true);
        });
        // The finally block disposes of the dialog even when an assertion fails.
        try {
            // The message label is the content pane's first component.
            JLabel label = (JLabel) dialog[0].getContentPane().getComponent(0);
            assertTrue(dialog[0].isShowing());
            assertTrue(dialog[0].isUndecorated());
            assertEquals("Please wait", label.getText());
            onEdt(() -> dialog[0].setMessage("Saving"));
            assertEquals("Saving", label.getText());
        } finally {
            onEdt(dialog[0]::dispose);
        }
    }

    @Test
    void statusDialogTakesColoursAndFontFromLookAndFeel() throws Exception {
        DefaultLookAndFeelController lookAndFeel = lookAndFeel();
        StatusDialog[] dialog = new StatusDialog[1];
        onEdt(() -> dialog[0] = new StatusDialog(lookAndFeel, null, "Please wait", null));

        JLabel label = (JLabel) dialog[0].getContentPane().getComponent(0);
        assertTrue(dialog[0].isModal());
        assertEquals(lookAndFeel.getColor(ColorCategory.FOREGROUND), label.getForeground());
        assertEquals(lookAndFeel.getBackgroundColor(), dialog[0].getContentPane().getBackground());
        // The expected font is whatever the look-and-feel returns for 96, so this check follows
        // the look-and-feel's own font sizing.
        assertEquals(lookAndFeel.getFont(96), label.getFont());
        onEdt(dialog[0]::dispose);
    }

    @Test
    void countdownTicksDownToZero() throws Exception {
        StatusDialog dialog = new StatusDialog("Break", null);
        JTextArea area = new JTextArea();
        CountdownText text = new CountdownText(dialog, "Break ends in {0}. Press {1} to end it.", "Stop", 61);
        CountdownListener tick = new CountdownListener(dialog, text, "Stop", area);

        // 61 seconds show as minutes and two-digit seconds, 1:01, and {1} is filled with Stop.
        assertEquals("Break ends in 1:01. Press Stop to end it.", text.getText());
        tick.actionPerformed(null);
        assertEquals("Break ends in 1:00. Press Stop to end it.", area.getText());
        // Sixty ticks would reach zero, and 61 more follow the first one, which checks that the
        // count stops at 0:00 instead of going negative.
        for (int i = 0; i < 61; i++) {
            tick.actionPerformed(null);
        }
        assertEquals("Break ends in 0:00. Press Stop to end it.", area.getText());
        dialog.dispose();
    }

    @Test
    void showingStartsAndHidingStopsTheCountdownTimer() throws Exception {
        StatusDialog[] dialog = new StatusDialog[1];
        onEdt(() -> {
            dialog[0] = new StatusDialog("Break", null);
            // A timer with no listener is put in the field before the dialog is shown, so the
            // checks look only at its running state.
            dialog[0].countdownTimer = new Timer(1000, null);
            dialog[0].setVisible(true);
        });
        assertTrue(dialog[0].countdownTimer.isRunning());
        assertTrue(dialog[0].isShowing());
        onEdt(() -> dialog[0].setVisible(false));
        assertFalse(dialog[0].countdownTimer.isRunning());
        assertFalse(dialog[0].isShowing());
        onEdt(dialog[0]::dispose);
    }
}
