package vue.exam.driver.ui.components.mediaplayer.comadapter;

import com.inzoom.comjni.JDispEventHandler;

/**
 * Connects a {@link PlayerEvents} sink to the control's connection point. The
 * sink declares no events here, so every event is answered as an unknown
 * member.
 */
class EventSink extends JDispEventHandler {
    /** DISP_E_MEMBERNOTFOUND */
    private static final int MEMBER_NOT_FOUND = -2147352573;

    final PlayerEvents events;

    EventSink(PlayerEvents events) {
        this.events = events;
    }

    @Override
    public int invoke(int dispId, int flags, int argsPtr, int argCount, int[] namedArgIds, int resultPtr,
            int[] argErr) {
        return MEMBER_NOT_FOUND;
    }
}
