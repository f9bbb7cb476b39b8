package vue.exam.driver.ui.components.mediaplayer;

/**
 *
 * What a {@link MediaPlayerControlPanel} drives.
 *
 */
public interface MediaPlayer
{
    void playMedia();

    void pauseMedia();

    void stopMedia();

    /**
     * @param autoLoop <code>true</code> to start the media again when it ends
     */
    void setAutoLoop(boolean autoLoop);

    /**
     * @param volume the volume in hundredths of a decibel, -4000 to 0
     */
    void setVolume(int volume);
}
