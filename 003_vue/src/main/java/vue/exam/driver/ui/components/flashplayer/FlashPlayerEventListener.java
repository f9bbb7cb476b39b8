package vue.exam.driver.ui.components.flashplayer;

import com.inzoom.util.Guid;

/**
 * The Flash control's events (its outgoing interface): an FSCommand from the
 * movie (dispatch id 150), an external call (197), load progress (1958) and a
 * ready-state change (-609).
 */
public interface FlashPlayerEventListener
{
    /**
     * The event interface id, with the empty last group the code gives the
     * control's other ids.
     */
    public static final Guid eventIid = new Guid(-763569299, (short) -20883, (short) 4559,
            new char[] {});

    void fSCommand(String command, String args);

    void flashCall(String request);

    void onProgress(int percentDone);

    void onReadyStateChange(int newState);
}
