/*
 * Provides helpers used by other tests and tests FlashPlayer through the COM bridge.
 * registerControl names FlashControlHost as the server for the Flash control's class ID, so a
 * player created afterwards gets that Java object as its control. writeSwf builds a minimal movie
 * file, host reaches the FlashControlHost behind a player, and readVariable reads a movie variable
 * on the player's apartment thread. The tests load a movie, exchange a variable, receive the
 * host's fsCommand and external calls, dispose the player, and fail on a missing file.
 */
package vue.exam.driver.ui.components.flashplayer;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.ComLib;

import vue.exam.driver.ui.components.hosts.FlashControlHost;

public class FlashPlayerTest {

    @TempDir
    File dir;

    /** Registers the Flash control's stand-in with the COM bridge. */
    public static void registerControl() {
        // The key is SERVER_PROPERTY followed by the class ID. As a system property it stays set
        // for the rest of the JVM, and it must be set before a FlashPlayer is constructed.
        System.setProperty(ComLib.SERVER_PROPERTY + FlashPlayerControl.CLSID, FlashControlHost.class.getName());
    }

    /**
     * Writes an uncompressed SWF file of the given stage size (pixels), frame
     * rate and frame count, with empty frames.
     */
    public static File writeSwf(File file, int width, int height, int fps, int frames) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The five-bit prefix "01111" is 15, the width given to each of the four fields that
        // follow. Each value is the size times 20; for 550 that is 11000, which fits in 15 bits.
        // Since a field holds at most 32767, sizes up to 1638 pixels fit. The 65 bits are padded
        // to 72, making 9 bytes.
        StringBuilder bits = new StringBuilder("01111");
        for (int value : new int[] {0, width * 20, 0, height * 20}) {
            bits.append(String.format("%15s", Integer.toBinaryString(value)).replace(' ', '0'));
        }
        while (bits.length() % 8 != 0) {
            bits.append('0');
        }
        for (int i = 0; i < bits.length(); i += 8) {
            body.write(Integer.parseInt(bits.substring(i, i + 8), 2));
        }
        // fps is written as one byte, and the frame count as two bytes with the low byte first, so
        // counts up to 65535 fit.
        body.write(new byte[] {0, (byte) fps, (byte) frames, (byte) (frames >> 8)});
        for (int i = 0; i < frames; i++) {
            body.write(new byte[] {0x40, 0});
        }
        body.write(new byte[] {0, 0});
        // The length counts the 8-byte header plus the body. It is stored low byte first in three
        // bytes, and the fourth byte is 0.
        int length = 8 + body.size();
        ByteArrayOutputStream swf = new ByteArrayOutputStream();
        swf.write(new byte[] {'F', 'W', 'S', 10, (byte) length, (byte) (length >> 8), (byte) (length >> 16), 0});
        body.writeTo(swf);
        Files.write(file.toPath(), swf.toByteArray());
        return file;
    }

    /** @return the control's stand-in behind a player */
    public static FlashControlHost host(FlashPlayer player) throws ComJniException {
        // Looks up the Java object behind the player's COM pointer, so tests can raise fsCommand
        // and external calls on the control.
        return (FlashControlHost) ComLib.objectAt(player.flashCom.getComPtr());
    }

    /** @return the value of a movie variable, read on the player's apartment thread */
    public static String readVariable(FlashPlayer player, String name) {
        String[] read = new String[1];
        // The one-element array carries the value out of the lambda. The checked ComJniException
        // is rethrown as a RuntimeException because the lambda cannot throw it.
        player.staExecutor.staCall(() -> {
            try {
                read[0] = player.flashCom.getVariableText(name);
            } catch (ComJniException e) {
                throw new RuntimeException(e);
            }
        });
        return read[0];
    }

    private static final class Recorder implements FlashPlayerEventListener {
        /**
         * A CopyOnWriteArrayList allows listener calls to add entries while the test reads or
         * slices the list.
         */
        final List<String> events = new CopyOnWriteArrayList<String>();

        public void fSCommand(String command, String args) {
            events.add("fscommand " + command + " " + args);
        }

        public void flashCall(String request) {
            events.add("call " + request);
        }

        public void onProgress(int percentDone) {
            events.add("progress " + percentDone);
        }

        public void onReadyStateChange(int newState) {
            events.add("ready " + newState);
        }
    }

    @Test
    void loadsAMovieExchangesVariablesAndReceivesItsEvents() throws Exception {
        registerControl();
        Recorder recorder = new Recorder();
        FlashPlayer player = new FlashPlayer(recorder);

        assertTrue(player.loadMovie(writeSwf(new File(dir, "movie.swf"), 550, 400, 24, 5)) >= 1);
        // Loading must report exactly these two events, in this order, before any other event.
        assertEquals(List.of("progress 100", "ready 4"), recorder.events);
        assertEquals(new Dimension(550, 400), player.getMovieSize());

        player.setVariable("answer", "42");
        assertEquals("42", readVariable(player, "answer"));

        host(player).fsCommand("next", "page 2");
        host(player).externalCall("<invoke name=\"done\"/>");
        // The first two entries come from loading, so the events raised through the host are at
        // indices 2 and 3.
        assertEquals(List.of("fscommand next page 2", "call <invoke name=\"done\"/>"), recorder.events.subList(2, 4));

        // The pointer is saved before dispose, which sets flashCom to null. After disposal,
        // looking up that pointer throws, showing the control was released.
        int control = player.flashCom.getComPtr();
        player.dispose();
        assertNull(player.flashCom);
        assertThrows(ComJniException.class, () -> ComLib.objectAt(control));
    }

    @Test
    void aMissingMovieFailsTheLoad() throws Exception {
        registerControl();
        FlashPlayer player = new FlashPlayer();
        // A missing file makes loadMovie throw a RuntimeException whose cause is
        // FileNotFoundException. The player is still disposed afterwards.
        RuntimeException e = assertThrows(RuntimeException.class, () -> player.loadMovie(new File(dir, "none.swf")));
        assertTrue(e.getCause() instanceof java.io.FileNotFoundException);
        player.dispose();
    }
}
