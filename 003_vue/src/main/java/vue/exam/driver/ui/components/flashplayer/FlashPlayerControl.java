/*
 * Java-side wrapper for the player COM object. Static factories and protected constructors wrap an
 * existing pointer or interface, and two public constructors create a fresh instance from CLSID
 * and IID. Each listener is paired with an event adapter, which is advised on the listener event
 * interface and kept in eventHandlers in attach order. Removal looks up that adapter, unadvises it
 * and drops it. FlashInitTask builds one through wrapUnknown and stores it on the player.
 */
package vue.exam.driver.ui.components.flashplayer;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.ComLib;
import com.inzoom.comjni.IUnknown;
import com.inzoom.comjni.JDispEventHandler;
import com.inzoom.util.Guid;

import java.util.Vector;

public class FlashPlayerControl extends FlashPlayerCom implements ShockwaveFlashDispatch
{
    public static Guid CLSID = new Guid(-763569298, (short) -20883, (short) 4559,
            new char[] {});

    /**
     * Every factory maps a zero pointer, or a null interface, to null instead of a wrapper, so
     * callers must null-check the result.
     */
    public static FlashPlayerControl fromPointer(int ptr, boolean needRelease)
        throws ComJniException
    {
        return ptr == 0 ? null : new FlashPlayerControl(ptr, needRelease);
    }

    public static FlashPlayerControl wrapPointerAlone(int ptr)
            throws ComJniException
    {
        return ptr == 0 ? null : new FlashPlayerControl(ptr);
    }

    public static FlashPlayerControl wrapUnknown(IUnknown pUnknown)
            throws ComJniException
    {
        return pUnknown == null ? null : new FlashPlayerControl(pUnknown);
    }

    public static FlashPlayerControl fromPointerOwned(int ptr, boolean owned)
            throws ComJniException
    {
        return ptr == 0 ? null : new FlashPlayerControl(ptr, true, owned);
    }

    protected FlashPlayerControl(int ptr, boolean threadOwn)
        throws ComJniException
    {
        super(ptr, threadOwn);
    }

    protected FlashPlayerControl(int ptr)
            throws ComJniException
    {
        super(ptr);
    }

    protected FlashPlayerControl(IUnknown pUnknown)
            throws ComJniException
    {
        super(pUnknown);
    }

    protected FlashPlayerControl(int ptr, boolean needRelease, boolean x)
            throws ComJniException
    {
        super(ptr, needRelease, x);
    }

    public FlashPlayerControl(short clsCtx)
        throws ComJniException
    {
        // Both creating constructors pass false with the new pointer, the same as fromPointer(ptr,
        // false) would.
        super( ComLib.coCreateInstance(CLSID, IID, clsCtx), false);
    }

    public FlashPlayerControl()
            throws ComJniException
    {
        super( ComLib.coCreateInstance(CLSID, IID), false);
    }

    public void addEventListener(FlashPlayerEventListener listener)
        throws ComJniException
    {
        FlashPlayerEventAdapter eventAdapter = new FlashPlayerEventAdapter(listener);
        // Advise runs before the adapter is stored, so if it throws, eventHandlers is left
        // unchanged.
        eventAdapter.advise(this, FlashPlayerEventListener.eventIid);
        eventHandlers.addElement(eventAdapter);
    }

    public void removeEventListener(FlashPlayerEventListener listener)
            throws ComJniException
    {
        // Listeners are matched by identity, not equals. Only the first adapter is removed when
        // the same listener was added twice, so each add needs its own remove.
        for (int i = 0; i < eventHandlers.size(); i++)
        {
            if (((FlashPlayerEventAdapter) eventHandlers.get(i)).listener
                    == listener)
            {
                ((JDispEventHandler) eventHandlers.get(i)).unAdvise(this);
                eventHandlers.removeElementAt(i);
                return;
            }
        }
        // Reached only when no stored adapter holds this exact listener.
        throw new IllegalArgumentException(notFoundMessage);
    }

    // Strings are stored XOR-masked and unmasked when the class loads.
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        // The key cycles with i % 5; for example, index 7 gives 7 % 5 = 2, which is key 101. XOR
        // with the same key restores the input, so one routine both masks and unmasks.
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 59;
                    break;
                case 1:
                    key = 32;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 59;
                    break;
                default:
                    key = 121;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Raw Vector of FlashPlayerEventAdapter entries, cast back on every read.
     */
    Vector eventHandlers = new Vector();
    private static final String notFoundMessage = decode("");
}
