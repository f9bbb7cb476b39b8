package vue.exam.driver.ui.components.mediaplayer.comadapter;

import com.inzoom.util.Guid;

/**
 * Outgoing (event) interface of the media player control. Its events are not
 * declared in this checkout.
 */
public interface PlayerEvents {

    /**
     * The interface id. This checkout does not carry it; this one is the
     * name-based id of the interface's qualified name, with the empty last
     * group the code gives its other ids.
     */
    public static Guid INTERFACE_ID = new Guid(0x8AA2516E, (short) 0x442B, (short) 0x365B, new char[] {});
}
