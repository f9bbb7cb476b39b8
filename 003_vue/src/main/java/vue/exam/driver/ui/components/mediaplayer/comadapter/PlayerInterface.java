package vue.exam.driver.ui.components.mediaplayer.comadapter;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.IDispatch;
import com.inzoom.util.Guid;

/**
 * COM interface of the media player control; {@link MediaPlayerDispatch}
 * calls its methods at vtable offsets 28 to 128, in this order. The volume is
 * in hundredths of a decibel, -4000 to 0.
 */
public interface PlayerInterface extends IDispatch {

    /**
     * The interface id. This checkout does not carry it; this one is the
     * name-based id of the interface's qualified name, with the empty last
     * group the code gives its other ids.
     */
    public static Guid INTERFACE_ID = new Guid(0x810193A3, (short) 0x4482, (short) 0x3DF0, new char[] {});

    /** @return the position as a fraction of the duration, 0 to 1 */
    double getPosition() throws ComJniException;

    double getRate() throws ComJniException;

    double getVolume() throws ComJniException;

    int getFrameCount() throws ComJniException;

    int getStatus() throws ComJniException;

    boolean isReady() throws ComJniException;

    void play() throws ComJniException;

    void stop() throws ComJniException;

    void setMuted(boolean muted) throws ComJniException;

    int getBufferLevel() throws ComJniException;

    void setPosition(int position) throws ComJniException;

    int getSpeed() throws ComJniException;

    void setVolume(int volume) throws ComJniException;

    int getTrackCount() throws ComJniException;

    void setBalance(int value) throws ComJniException;

    void setSource(String mediaPath, String mediaUri) throws ComJniException;

    void setLooping(boolean looping) throws ComJniException;

    void setBrightness(int value) throws ComJniException;

    void setContrast(int value) throws ComJniException;

    void setFullScreen(boolean value) throws ComJniException;

    void pause() throws ComJniException;

    void open(String path) throws ComJniException;

    /** @return the duration in seconds */
    double getDuration() throws ComJniException;

    /** @return a description of the open media */
    String getMediaInfo() throws ComJniException;

    boolean isMute() throws ComJniException;

    /** @return 0 stopped, 1 paused, 2 playing */
    int getPlayState() throws ComJniException;
}
