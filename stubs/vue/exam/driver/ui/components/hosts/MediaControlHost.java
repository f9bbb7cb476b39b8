package vue.exam.driver.ui.components.hosts;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.ComObject;
import com.inzoom.comjni.Variant;
import com.inzoom.util.Guid;

import vue.exam.driver.ui.components.mediaplayer.comadapter.PlayerInterface;

/**
 * Stand-in for the media player COM control, a host that does not exist here,
 * served through the COM bridge stand-in: register it for
 * {@code MediaPlayerControl.CLASS_ID} under {@code com.inzoom.comjni.server.<id>}.
 * <p>
 * It makes no sound and shows no picture. It opens the audio files Java Sound
 * reads (WAV, AU, AIFF), takes their duration and format from them, and plays
 * by the clock: the position advances while playing, stops at the end or
 * starts again when looping; pause keeps it, stop returns to the start. It
 * keeps the volume and mute it is given.
 */
public class MediaControlHost extends ComObject {
    private static final int STOPPED = 0;
    private static final int PAUSED = 1;
    private static final int PLAYING = 2;

    private String mediaInfo;
    private double duration;
    private boolean open;
    private int playState = STOPPED;
    private double offset;
    private long since;
    private boolean looping;
    private boolean muted;
    private int volume;

    @Override
    public boolean implementsInterface(Guid iid) {
        return PlayerInterface.INTERFACE_ID.equals(iid);
    }

    @Override
    public synchronized void call(Guid iid, int offset, Variant[] args) throws ComJniException {
        switch (offset) {
            case 28:
                args[0].setValue(duration == 0 ? 0.0 : position() / duration);
                break;
            case 36:
                args[0].setValue(volume);
                break;
            case 128:
                position();
                args[0].setValue(playState);
                break;
            case 52:
                play();
                break;
            case 56:
                playState = STOPPED;
                this.offset = 0;
                break;
            case 60:
                muted = args[0].getBoolean();
                break;
            case 76:
                if (args[0].getInt() < -10000 || args[0].getInt() > 0) {
                    throw new ComJniException("E_INVALIDARG: volume " + args[0].getInt());
                }
                volume = args[0].getInt();
                break;
            case 92:
                position();
                looping = args[0].getBoolean();
                break;
            case 108:
                if (playState == PLAYING) {
                    this.offset = position();
                    playState = PAUSED;
                }
                break;
            case 112:
                open(args[0].getString());
                break;
            case 116:
                args[0].setValue(duration);
                break;
            case 120:
                args[0].setValue(mediaInfo);
                break;
            case 124:
                args[0].setValue(muted);
                break;
            default:
                throw new ComJniException("E_NOTIMPL: the stand-in does not serve offset " + offset);
        }
    }

    private void open(String path) throws ComJniException {
        try {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(new File(path));
            if (format.getFrameLength() < 0) {
                throw new ComJniException("Unknown length of " + path);
            }
            duration = format.getFrameLength() / format.getFormat().getFrameRate();
            mediaInfo = format.getType() + ", " + format.getFormat();
        } catch (UnsupportedAudioFileException | IOException e) {
            throw new ComJniException("Cannot open " + path + ": " + e.getMessage());
        }
        open = true;
        playState = STOPPED;
        offset = 0;
    }

    private void play() throws ComJniException {
        if (!open) {
            throw new ComJniException("No media is open");
        }
        if (playState != PLAYING) {
            if (offset >= duration) {
                offset = 0;
            }
            since = System.nanoTime();
            playState = PLAYING;
        }
    }

    /** @return the position in seconds; ends or loops the playing at the end */
    private double position() {
        if (playState != PLAYING) {
            return offset;
        }
        double now = offset + (System.nanoTime() - since) / 1e9;
        if (now < duration) {
            return now;
        }
        if (looping && duration > 0) {
            offset = now % duration;
            since = System.nanoTime();
            return offset;
        }
        offset = duration;
        playState = STOPPED;
        return offset;
    }
}
