/*
 * Tests PearsonMediaPlayer on generated WAV silence, with MediaControlHost registered for the
 * media player's class ID. The control panel's buttons and volume slider drive the player, and the
 * progress bar follows its position. Pause holds the position, loop keeps it playing past the end,
 * and stop returns it to the start. Without loop, playback stops at the end. A file that cannot be
 * read is reported once to the error callback, and the controls then report nothing further.
 */
package vue.exam.driver.ui.components.mediaplayer;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.AbstractButton;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.dorlera.css.exam.ZoomFactor;
import com.inzoom.comjni.ComLib;

import vue.exam.driver.ui.components.hosts.MediaControlHost;
import vue.exam.driver.ui.components.mediaplayer.comadapter.MediaPlayerControl;
import vue.exam.driver.ui.controller.ColorScheme;
import vue.exam.driver.ui.controller.DefaultLookAndFeelController;
import vue.exam.driver.ui.controller.LookAndFeelController.ColorCategory;

class MediaPlayerTest {

    @TempDir
    File dir;

    /**
     * Collects what the player passes to its error callback. JUnit creates a new test instance per
     * method, so each test starts with an empty list.
     */
    private final List<Exception> errors = new ArrayList<Exception>();

    private File silence(double seconds) throws Exception {
        AudioFormat format = new AudioFormat(8000f, 8, 1, true, false);
        // Format is 8000 Hz, 8-bit signed mono, one byte per sample. So 8000 times seconds bytes
        // gives the length: 1.0 gives 8000 bytes and 0.2 gives 1600. All-zero signed samples are
        // silence.
        byte[] samples = new byte[(int) (8000 * seconds)];
        File wav = new File(dir, "sound.wav");
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, samples.length),
                AudioFileFormat.Type.WAVE, wav);
        return wav;
    }

    private PearsonMediaPlayer player(File media) {
        // Registers MediaControlHost as the server for the media player's class ID before the
        // player is built.
        System.setProperty(ComLib.SERVER_PROPERTY + MediaPlayerControl.CLASS_ID, MediaControlHost.class.getName());
        Map<ColorCategory, Color> colors = new EnumMap<ColorCategory, Color>(ColorCategory.class);
        colors.put(ColorCategory.BORDER, Color.GRAY);
        colors.put(ColorCategory.FOCUS, Color.BLUE);
        return new PearsonMediaPlayer(new DefaultLookAndFeelController(new ColorScheme(true, colors),
                new Font(Font.SANS_SERIF, Font.PLAIN, 12), new ZoomFactor("100%", 1.0)), errors::add, media);
    }

    /** The panel's controls in the order it lays them out. */
    private static List<Component> controls(MediaPlayerControlPanel panel) {
        // Keeps only buttons, sliders and progress bars, in the panel's child order. The tests
        // rely on that order being progress, play, pause, stop, loop, volume.
        List<Component> controls = new ArrayList<Component>();
        for (Component c : panel.getComponents()) {
            if (c instanceof AbstractButton || c instanceof JSlider || c instanceof JProgressBar) {
                controls.add(c);
            }
        }
        return controls;
    }

    private static void click(Component button) throws Exception {
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) button).doClick(0));
    }

    @Test
    void theControlPanelDrivesThePlayerAndFollowsItsPosition() throws Exception {
        PearsonMediaPlayer player = player(silence(1.0));
        List<Component> controls = controls(player.controlPanel);
        JProgressBar progress = (JProgressBar) controls.get(0);
        Component play = controls.get(1), pause = controls.get(2), stop = controls.get(3);
        JToggleButton loop = (JToggleButton) controls.get(4);
        JSlider volume = (JSlider) controls.get(5);

        assertEquals(1.0, (Double) player.getDuration(), 0.001);
        assertTrue(((String) player.getMediaInfo()).startsWith("WAVE"));
        click(play);
        // After play the state is 2. Further down, pause gives 1 and stop gives 0.
        assertEquals(2, player.getPlayState());
        Thread.sleep(300);
        double position = (Double) player.getPosition();
        // After 300 ms of a one-second sound, the position must be past 0.2 and before the end,
        // and the progress bar must have moved.
        assertTrue(position > 0.2 && position < 1, "position " + position);
        assertTrue(progress.getValue() > 0, "progress " + progress.getValue());

        click(pause);
        assertEquals(1, player.getPlayState());
        position = (Double) player.getPosition();
        Thread.sleep(150);
        // Exact equality after 150 ms shows the position does not advance while paused.
        assertEquals(position, (Double) player.getPosition(), 0.0);

        SwingUtilities.invokeAndWait(() -> volume.setValue(-1500));
        // The slider's value is passed on as the volume without scaling.
        assertEquals(-1500.0, (Double) player.getVolume(), 0.0);

        click(loop);
        assertTrue(loop.isSelected());
        click(play);
        // Resuming near 0.3 and waiting 900 ms passes the one-second end. The state is still 2
        // only because loop is selected.
        Thread.sleep(900);
        assertEquals(2, player.getPlayState());

        click(stop);
        assertEquals(0, player.getPlayState());
        // Stop resets the position to 0.0 and the progress bar to 0, and nothing in the run may
        // have reported an error.
        assertEquals(0.0, (Double) player.getPosition(), 0.0);
        assertEquals(0, progress.getValue());
        assertEquals(List.of(), errors);
        player.release();
    }

    @Test
    void withoutLoopThePlayerStopsAtTheEnd() throws Exception {
        PearsonMediaPlayer player = player(silence(0.2));
        player.playMedia();
        // The 350 ms wait is longer than the 0.2-second sound, so playback has ended. The state
        // reads 0 and the position reads 1.0.
        Thread.sleep(350);
        assertEquals(0, player.getPlayState());
        assertEquals(1.0, (Double) player.getPosition(), 0.0);
        player.release();
    }

    @Test
    void anUnreadableMediaFileGoesToTheDriver() throws Exception {
        File notMedia = new File(dir, "notes.txt");
        // Three arbitrary bytes are not a readable media file. Building the player reports exactly
        // one error and leaves playerCOMObject null.
        java.nio.file.Files.write(notMedia.toPath(), new byte[] {1, 2, 3});
        PearsonMediaPlayer player = player(notMedia);
        assertEquals(1, errors.size());
        assertNull(player.playerCOMObject);

        // the controls stay quiet: no click reports an error
        List<Component> controls = controls(player.controlPanel);
        // Indices 1 to 4 are play, pause, stop and loop. Clicking each of them, and then moving
        // the volume slider, must not add to the single error.
        for (Component button : controls.subList(1, 5)) {
            click(button);
        }
        SwingUtilities.invokeAndWait(() -> ((JSlider) controls.get(5)).setValue(-1500));
        assertEquals(1, errors.size());
        player.release();
    }
}
