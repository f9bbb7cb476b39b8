package vue.exam.driver.ui.components.hosts;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.InflaterInputStream;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.ComObject;
import com.inzoom.comjni.Variant;
import com.inzoom.util.Guid;

import vue.exam.driver.ui.components.flashplayer.FlashPlayerEventListener;
import vue.exam.driver.ui.components.flashplayer.ShockwaveFlashDispatch;

/**
 * Stand-in for the Flash ActiveX control (end of life, Windows only), served
 * through the COM bridge stand-in: register it for the control's class id
 * ({@code FlashPlayerControl.CLSID}) under {@code com.inzoom.comjni.server.<id>}.
 * <p>
 * It runs no ActionScript. A loaded movie's stage size, frame rate and frame
 * count come from the SWF file's header; the movie plays through its frames
 * by the clock, looping. It keeps the variables it is given (set as named or
 * as target variables); the root's {@code _width} and {@code _height}
 * properties (8 and 9) are the stage size. The movie's own FSCommands and
 * external calls are made with {@link #fsCommand} and {@link #externalCall};
 * they reach the advised listeners, as do load progress and ready state.
 * It serves the slots the project's code calls: 88 movie, 92 frame, 144
 * loaded, 260 and 280 set variable, 264 get variable, 272 root property.
 */
public class FlashControlHost extends ComObject {
    private final Map<String, String> variables = new HashMap<String, String>();
    private boolean loaded;
    private int width;
    private int height;
    private double frameRate;
    private int frameCount;
    private long startNanos;

    @Override
    public boolean implementsInterface(Guid iid) {
        return ShockwaveFlashDispatch.IID.equals(iid);
    }

    @Override
    public boolean firesEvents(Guid eventIid) {
        return FlashPlayerEventListener.eventIid.equals(eventIid);
    }

    /**
     * The movie calls {@code fscommand(command, args)}.
     */
    public void fsCommand(String command, String args) {
        fireEvent(FlashPlayerEventListener.eventIid, 150, new Variant(command, Variant.VT_BSTR, false),
                new Variant(args, Variant.VT_BSTR, false));
    }

    /**
     * The movie makes an external call.
     */
    public void externalCall(String request) {
        fireEvent(FlashPlayerEventListener.eventIid, 197, new Variant(request, Variant.VT_BSTR, false));
    }

    @Override
    public synchronized void call(Guid iid, int offset, Variant[] args) throws ComJniException {
        switch (offset) {
            case 88:
                load(args[0].getString());
                break;
            case 92:
                args[0].setValue(currentFrame());
                break;
            case 144:
                args[0].setValue(loaded);
                break;
            case 260:
            case 280:
                variables.put(args[0].getString(), args[1].getString());
                break;
            case 264:
                args[1].setValue(variables.get(args[0].getString()));
                break;
            case 272:
                if ("/".equals(args[0].getString()) && (args[1].getInt() == 8 || args[1].getInt() == 9)) {
                    args[2].setValue(args[1].getInt() == 8 ? width : height);
                }
                break;
            default:
                throw new ComJniException("E_NOTIMPL: the stand-in does not serve offset " + offset);
        }
    }

    private void load(String path) {
        loaded = false;
        try {
            readHeader(Files.readAllBytes(new File(path).toPath()));
        } catch (IOException | RuntimeException e) {
            frameCount = 0;
            return;
        }
        loaded = true;
        startNanos = System.nanoTime();
        fireEvent(FlashPlayerEventListener.eventIid, 1958, new Variant(100, Variant.VT_I4, false));
        fireEvent(FlashPlayerEventListener.eventIid, -609, new Variant(4, Variant.VT_I4, false));
    }

    /** Reads stage size, frame rate and frame count from an SWF header ("FWS", or "CWS" compressed). */
    private void readHeader(byte[] swf) throws IOException {
        if (swf.length < 9 || swf[1] != 'W' || swf[2] != 'S' || (swf[0] != 'F' && swf[0] != 'C')) {
            throw new IOException("Not an SWF file");
        }
        InputStream body = new ByteArrayInputStream(swf, 8, swf.length - 8);
        DataInputStream in = new DataInputStream(swf[0] == 'C' ? new InflaterInputStream(body) : body);
        int first = in.readUnsignedByte();
        int bits = first >>> 3;
        long buffer = first & 7;
        int available = 3;
        int[] rect = new int[4];
        for (int i = 0; i < 4; i++) {
            while (available < bits) {
                buffer = (buffer << 8) | in.readUnsignedByte();
                available += 8;
            }
            int value = (int) ((buffer >>> (available - bits)) & ((1L << bits) - 1));
            available -= bits;
            rect[i] = bits > 0 && (value & (1 << (bits - 1))) != 0 ? value - (1 << bits) : value;
        }
        int rateFraction = in.readUnsignedByte();
        frameRate = in.readUnsignedByte() + rateFraction / 256.0;
        frameCount = in.readUnsignedByte() | (in.readUnsignedByte() << 8);
        width = (rect[1] - rect[0]) / 20;
        height = (rect[3] - rect[2]) / 20;
    }

    private int currentFrame() {
        if (!loaded || frameCount == 0) {
            return 0;
        }
        return (int) ((long) ((System.nanoTime() - startNanos) / 1e9 * frameRate) % frameCount);
    }
}
