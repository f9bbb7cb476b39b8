/*
 * Tests ComBridge, which serves display status, scores, responses and state for an external item.
 * Before connect it answers with fallback values: not attempted, zero scores and null responses.
 * Once connected it drives an ExternalItemHost created through COM, sizing its window and opening
 * an answer file from a temporary directory. After disconnect it keeps returning the last answers
 * it received. An ExternalItemInputComponent's button shows the item's window in the bridge's
 * dialog, and the item's failures reach the caller as RuntimeExceptions.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.inzoom.comjni.ComLib;
import com.inzoom.comjni.jcw.IUnknownJCW;

import vue.exam.driver.ui.components.ExternalItemInputComponent;
import vue.exam.driver.ui.components.hosts.ExternalItemHost;
import vue.exam.driver.ui.components.legacyexternalitem.CoCreatedExternalItem;
import vue.exam.driver.ui.components.legacyexternalitem.display.DisplayStatus;
import vue.exam.driver.ui.components.legacyexternalitem.display.ExternalInputState;
import vue.exam.driver.ui.components.legacyexternalitem.score.ExternalScore;
import vue.exam.driver.ui.components.legacyexternalitem.score.ExternalScoreInfo;

class ComBridgeTest {

    @TempDir
    File dir;

    /**
     * Joins correct, incorrect, not attempted, not scored and raw score, so one assertEquals
     * checks a whole score. The raw score is a double, which is why it prints as "0.0".
     */
    private static String text(ExternalScore s) {
        return s.getCorrect() + " " + s.getIncorrect() + " " + s.getNotAttempted() + " " + s.getNotScored() + " "
                + s.getRawScore();
    }

    private static String text(ExternalScoreInfo i) {
        return i.getItems() + " " + i.getMinScore() + " " + i.getMaxScore();
    }

    @Test
    void answersFromTheFallbackUntilConnected() {
        ComBridge bridge = new ComBridge();
        assertFalse(bridge.isConnected());
        DisplayStatus status = bridge.getDisplayStatus();
        assertEquals(ExternalInputState.NOT_ATTEMPTED, status.getDisplayState());
        assertFalse(status.isViewedAll());
        assertEquals("0 0 0 0 0.0", text(bridge.getScore()));
        assertEquals("0 0 0 0 0.0", text(bridge.getScore("A")));
        assertEquals("0 0.0 0.0", text(bridge.getScoreInfo()));
        assertNull(bridge.getCandidateResponse());
        assertNull(bridge.getCorrectResponse());
        assertNull(bridge.getState());
        bridge.check();
        bridge.setSize(new Dimension(10, 10));
    }

    @Test
    void drivesAConnectedItemAndKeepsItsLastAnswers() throws Exception {
        // The same mechanism as for Flash: creating the item's class ID yields an
        // ExternalItemHost.
        System.setProperty(ComLib.SERVER_PROPERTY + CoCreatedExternalItem.classId, ExternalItemHost.class.getName());
        // The item file holds one correct answer per line, B, C and A, which comes back as the
        // correct response "B\nC\nA".
        Files.write(new File(dir, "item.txt").toPath(), "B\nC\nA\n".getBytes("UTF-8"));
        ComBridge bridge = new ComBridge();
        bridge.connect();
        // Reaches the host behind the bridge's COM item so the test can read the bounds the bridge
        // gave it.
        ExternalItemHost host = (ExternalItemHost) ComLib.objectAt(((IUnknownJCW) bridge.comItem).getComPtr());

        bridge.setSize(new Dimension(280, 180));
        // setSize before open already resizes the bridge's window.
        assertEquals(new Dimension(280, 180), bridge.comWindow.getSize());
        bridge.open("item.txt", dir.getPath(), false);
        bridge.verifyEnabled();
        bridge.check();
        bridge.setSize(new Dimension(300, 200));
        // Bounds are {x, y, width, height}, here at the origin. setSizeLater is checked right
        // after the call, so its resize is expected to be done by the time it returns.
        assertArrayEquals(new int[] {0, 0, 300, 200}, host.getBounds());
        bridge.setSizeLater(new Dimension(320, 240));
        assertArrayEquals(new int[] {0, 0, 320, 240}, host.getBounds());
        assertEquals(new Dimension(320, 240), bridge.comWindow.getSize());

        // Scored against B, C, A, the state "B\nX" has B correct, X incorrect and the third answer
        // missing. That gives 1 1 1 0 and a raw score of 1.0, and the state counts as ATTEMPTED.
        bridge.setState("B\nX");
        assertEquals("B\nX", bridge.getState());
        DisplayStatus status = bridge.getDisplayStatus();
        assertEquals(ExternalInputState.ATTEMPTED, status.getDisplayState());
        assertTrue(status.isViewedAll());
        assertEquals("1 1 1 0 1.0", text(bridge.getScore()));
        // The response "B\nC\nA\nD" matches all three answers. The extra fourth line counts as not
        // scored, giving 3 0 0 1 and 3.0; the score info gives 3 items, a minimum of 0.0 and a
        // maximum of 3.0.
        assertEquals("3 0 0 1 3.0", text(bridge.getScore("B\nC\nA\nD")));
        assertEquals("3 0.0 3.0", text(bridge.getScoreInfo()));
        assertEquals("B\nX", bridge.getCandidateResponse());
        assertEquals("B\nC\nA", bridge.getCorrectResponse());

        bridge.disconnect();
        assertFalse(bridge.isConnected());
        // After disconnect the argument-less score is the last one read with no argument (1 1 1
        // 0), not the score of "B\nC\nA\nD".
        assertEquals("1 1 1 0 1.0", text(bridge.getScore()));
        assertEquals("3 0.0 3.0", text(bridge.getScoreInfo()));
        assertEquals("B\nX", bridge.getCandidateResponse());
        assertEquals(ExternalInputState.ATTEMPTED, bridge.getDisplayStatus().getDisplayState());
    }

    @Test
    void theButtonShowsTheItemsWindowInItsDialog() throws Exception {
        System.setProperty(ComLib.SERVER_PROPERTY + CoCreatedExternalItem.classId, ExternalItemHost.class.getName());
        Files.write(new File(dir, "item.txt").toPath(), "A\n".getBytes("UTF-8"));
        ComBridge bridge = new ComBridge();
        bridge.connect();
        ExternalItemHost host = (ExternalItemHost) ComLib.objectAt(((IUnknownJCW) bridge.comItem).getComPtr());
        bridge.open("item.txt", dir.getPath(), false);
        bridge.setSize(new Dimension(300, 200));
        // The item is opened again after resizing. Its viewed-all flag is false until its window
        // has been shown.
        bridge.open("item.txt", dir.getPath(), false);
        assertFalse(bridge.getDisplayStatus().isViewedAll());

        ExternalItemInputComponent input = new ExternalItemInputComponent(bridge, "Item");
        SwingUtilities.invokeAndWait(() -> ((JButton) input.getComponent()).doClick());
        // The empty task runs only after the work queued by the click, so the dialog is showing
        // before the assertions.
        SwingUtilities.invokeAndWait(() -> { });
        try {
            assertTrue(bridge.getDialog().isVisible());
            // The item's window sits inside the dialog and keeps its 300 by 200 size. The host's
            // bounds follow the window's location, and the item counts as viewed once it is shown.
            assertTrue(SwingUtilities.isDescendingFrom(bridge.comWindow, bridge.getDialog()));
            assertEquals(new Dimension(300, 200), bridge.comWindow.getSize());
            Point place = bridge.comWindow.getLocation();
            assertArrayEquals(new int[] {place.x, place.y, 300, 200}, host.getBounds());
            assertTrue(bridge.getDisplayStatus().isViewedAll());
        } finally {
            // Disposing the dialog and disconnecting in finally stops a failed assertion from
            // leaving the window and COM item open.
            bridge.getDialog().dispose();
            bridge.disconnect();
        }
    }

    @Test
    void failuresOfTheItemAreThrown() throws Exception {
        System.setProperty(ComLib.SERVER_PROPERTY + CoCreatedExternalItem.classId, ExternalItemHost.class.getName());
        ComBridge bridge = new ComBridge();
        bridge.connect();
        // With no answer file, open with true throws. check and getScore then throw as well,
        // rather than falling back to the disconnected answers.
        assertThrows(RuntimeException.class, () -> bridge.open("missing.txt", dir.getPath(), true));
        assertThrows(RuntimeException.class, bridge::check);
        assertThrows(RuntimeException.class, bridge::getScore);
        bridge.disconnect();
    }
}
