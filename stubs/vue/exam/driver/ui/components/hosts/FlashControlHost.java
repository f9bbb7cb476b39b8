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
 * by the clock. It keeps the variables and properties it is given; the root's
 * {@code _width} and {@code _height} (8 and 9) are the stage size.
 * CallFunction answers Flash external-item requests through an
 * {@link ExternalItemModel}. The movie's own FSCommands and external calls are
 * made with {@link #fsCommand} and {@link #externalCall}; they reach the
 * advised listeners, as do load progress and ready state.
 */
public class FlashControlHost extends ComObject {
    private static final int[] PROPERTY_GETTERS = {44, 52, 60, 68, 160, 168, 176, 184, 192, 200, 208, 216, 224,
            320, 336, 348, 356, 364};

    private final Map<String, String> variables = new HashMap<String, String>();
    private final Map<String, Object> properties = new HashMap<String, Object>();
    private final Map<Integer, Object> controlProperties = new HashMap<Integer, Object>();
    private final ExternalItemModel item = new ExternalItemModel();
    private String movie;
    private long movieBytes;
    private boolean loaded;
    private int readyState;
    private int width;
    private int height;
    private double frameRate;
    private int frameCount;
    private boolean loop = true;
    private boolean playing;
    private int startFrame;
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
        for (int getter : PROPERTY_GETTERS) {
            if (offset == getter) {
                Object value = controlProperties.get(offset);
                if (value != null) {
                    args[0].setValue(value);
                }
                return;
            }
            if (offset == getter + 4) {
                controlProperties.put(getter, args[0].getString());
                return;
            }
        }
        switch (offset) {
            case 28:
                args[0].setValue(readyState);
                break;
            case 32:
                args[0].setValue(frameCount);
                break;
            case 36:
                args[0].setValue(playing);
                break;
            case 40:
                setPlaying(args[0].getBoolean());
                break;
            case 76:
                args[0].setValue(loop);
                break;
            case 80:
                startFrame = currentFrame();
                startNanos = System.nanoTime();
                loop = args[0].getBoolean();
                break;
            case 84:
                args[0].setValue(movie);
                break;
            case 88:
                load(args[0].getString());
                break;
            case 92:
            case 140:
                args[0].setValue(currentFrame());
                break;
            case 96:
            case 136:
                gotoFrame(args[0].getInt());
                break;
            case 112:
                gotoFrame(0);
                break;
            case 116:
                setPlaying(true);
                break;
            case 120:
            case 132:
                setPlaying(false);
                break;
            case 124:
                gotoFrame(currentFrame() - 1);
                break;
            case 128:
                gotoFrame(currentFrame() + 1);
                break;
            case 144:
                args[0].setValue(loaded);
                break;
            case 148:
                args[0].setValue(loaded ? 100 : 0);
                break;
            case 152:
                args[1].setValue(loaded && args[0].getInt() >= 0 && args[0].getInt() < frameCount);
                break;
            case 156:
                args[0].setValue(movieBytes);
                break;
            case 260:
                variables.put(args[0].getString(), args[1].getString());
                break;
            case 264:
                args[1].setValue(variables.get(args[0].getString()));
                break;
            case 268:
            case 284:
                properties.put(args[0].getString() + '#' + args[1].getInt(), args[2].getString());
                break;
            case 272:
            case 288:
            case 292:
                args[2].setValue(property(args[0].getString(), args[1].getInt()));
                break;
            case 372:
                args[1].setValue(item.answer(args[0].getString()));
                break;
            default:
                throw new ComJniException("E_NOTIMPL: the stand-in does not serve offset " + offset);
        }
    }

    private Object property(String path, int index) {
        Object value = properties.get(path + '#' + index);
        if (value != null || !"/".equals(path)) {
            return value;
        }
        switch (index) {
            case 4:
                return currentFrame() + 1;
            case 5:
            case 12:
                return frameCount;
            case 8:
                return width;
            case 9:
                return height;
            default:
                return null;
        }
    }

    private void load(String path) {
        movie = path;
        loaded = false;
        readyState = 0;
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            readHeader(bytes);
            movieBytes = bytes.length;
            loaded = true;
        } catch (IOException | RuntimeException e) {
            frameCount = 0;
            return;
        }
        readyState = 4;
        startFrame = 0;
        playing = true;
        startNanos = System.nanoTime();
        fireEvent(FlashPlayerEventListener.eventIid, 1958, new Variant(100, Variant.VT_I4, false));
        fireEvent(FlashPlayerEventListener.eventIid, -609, new Variant(readyState, Variant.VT_I4, false));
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
        if (!playing || frameCount == 0) {
            return startFrame;
        }
        long frame = startFrame + (long) ((System.nanoTime() - startNanos) / 1e9 * frameRate);
        return (int) (loop ? frame % frameCount : Math.min(frame, frameCount - 1));
    }

    private void gotoFrame(int frame) {
        startFrame = Math.max(0, Math.min(frame, Math.max(0, frameCount - 1)));
        startNanos = System.nanoTime();
    }

    private void setPlaying(boolean play) {
        startFrame = currentFrame();
        startNanos = System.nanoTime();
        playing = play;
    }
}
