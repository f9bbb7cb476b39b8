/*
 * Exposes each player operation as a Java method that builds Variants for its arguments and, for
 * getters, a return slot. It invokes the COM interface through vtblCall with a fixed offset and
 * INTERFACE_ID, reads any result back, and then releases the Variants. Getters pass a one-element
 * array holding the return Variant, setters pass their arguments, and commands such as play pass
 * an empty array. The static skipRelease flag is shared by every instance and limits how many
 * Variants each call releases. The static wrap methods return null for a zero address or a null
 * unknown instead of constructing.
 */
package vue.exam.driver.ui.components.mediaplayer.comadapter;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.IDispatch;
import com.inzoom.comjni.IUnknown;
import com.inzoom.comjni.Variant;
import com.inzoom.comjni.jcw.IDispatchJCW;
import com.inzoom.util.Guid;

// Wraps the player's COM dispatch interface; each call goes through the vtable slot given by its offset
public class MediaPlayerDispatch extends IDispatchJCW implements PlayerInterface, IDispatch {
    /**
     * Each call reads this once at its start; when true, the release loop breaks after the first
     * Variant. As a public static, setting it affects every instance and every call that starts
     * afterwards.
     */
    public static boolean skipRelease = false;
    /**
     * Declared to return PlayerInterface, so callers that need the MediaPlayerDispatch or
     * IDispatch view must cast.
     */
    public static PlayerInterface wrap (int address, boolean do_addref) throws ComJniException {
        return (address==0) ? null : new MediaPlayerDispatch(address, do_addref);
    }
    public static PlayerInterface wrapPointer (int address) throws ComJniException {
        return (address==0) ? null : new MediaPlayerDispatch(address);
    }
    public static PlayerInterface wrapUnknown (IUnknown unknown) throws ComJniException {
        return (unknown==null) ? null : new MediaPlayerDispatch(unknown);
    }
    public static PlayerInterface wrapAttached (int address, boolean addRefUnknown) throws ComJniException {
        return (address==0) ? null : new MediaPlayerDispatch(address, true, addRefUnknown);
    }

    /**
     * Forwards has_addref to the superclass with no interface id, unlike the other address
     * constructors, which bind INTERFACE_ID or a given Guid.
     */
    protected MediaPlayerDispatch (int address, boolean has_addref) throws ComJniException {
        super(address, has_addref);
    }
    /**
     * Without a Guid the pointer is bound to INTERFACE_ID; the Guid overloads let a subclass bind
     * a different interface id.
     */
    protected MediaPlayerDispatch (int address) throws ComJniException {
        super(address,INTERFACE_ID);
    }
    protected MediaPlayerDispatch (int address, Guid guid) throws ComJniException {
        super(address,guid);
    }
    /**
     * wrapUnknown reaches this only with a non-null unknown, which is then bound to INTERFACE_ID.
     */
    protected MediaPlayerDispatch (IUnknown unknown) throws ComJniException {
        super(unknown,INTERFACE_ID);
    }
    protected MediaPlayerDispatch (IUnknown unknown, Guid guid) throws ComJniException {
        super(unknown,guid);
    }
    protected MediaPlayerDispatch (int address, boolean has_addref, boolean addRefUnknown) throws ComJniException {
        super(address, INTERFACE_ID, addRefUnknown);
    }
    protected MediaPlayerDispatch (int address, Guid guid, boolean addRefUnknown) throws ComJniException {
        super(address, guid, addRefUnknown);
    }
    public double getPosition() throws ComJniException {
        // Captured before the native call, so a change to skipRelease while the call runs does not
        // alter this call's release loop.
        boolean b = skipRelease;
        // The trailing true marks this as the return slot, unlike the argument Variants elsewhere,
        // which are built with false. The call writes the result into it: the position as a
        // fraction of the duration.
        Variant v_result = new Variant(0.0, Variant.VT_R8, true);
        Variant[] args = new Variant[] {
                v_result          // return value
        };
        // Offsets rise by 4 per method, from 28 here to 128 in getPlayState. Only the literal
        // selects the COM entry, so reordering methods in this file changes nothing, but editing a
        // number calls a different entry.
        super.vtblCall(28, args, INTERFACE_ID);  // call to the COM object
        // The double is copied out before the release loop runs on v_result.
        double result = v_result.getDouble();
        // With a single Variant, skipRelease makes no difference: the element is released before
        // break is checked.
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
        return result;
    }

    public double getRate() throws ComJniException {
        boolean b = skipRelease;
        Variant v_result = new Variant(0.0, Variant.VT_R8, true);
        Variant[] args = new Variant[] {
                v_result          // return value
        };
        super.vtblCall(32, args, INTERFACE_ID);  // call to the COM object
        double result = v_result.getDouble();
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
        return result;
    }

    public double getVolume() throws ComJniException {
        boolean b = skipRelease;
        Variant v_result = new Variant(0.0, Variant.VT_R8, true);
        Variant[] args = new Variant[] {
                v_result          // return value
        };
        // getVolume returns a VT_R8 double while setVolume at offset 76 sends a VT_I4 int, so a
        // value read here must be converted before it is written back.
        super.vtblCall(36, args, INTERFACE_ID);  // call to the COM object
        double result = v_result.getDouble();
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
        return result;
    }

    public int getFrameCount() throws ComJniException {
        boolean b = skipRelease;
        // The return slot is typed VT_I4 and read with getInt as a Java int.
        Variant v_result = new Variant(0, Variant.VT_I4, true);
        Variant[] args = new Variant[] {
                v_result          // return value
        };
        super.vtblCall(40, args, INTERFACE_ID);  // call to the COM object
        int result = v_result.getInt();
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
        return result;
    }

    public int getStatus() throws ComJniException {
        boolean b = skipRelease;
        Variant v_result = new Variant(0, Variant.VT_I4, true);
        Variant[] args = new Variant[] {
                v_result          // return value
        };
        super.vtblCall(44, args, INTERFACE_ID);  // call to the COM object
        int result = v_result.getInt();
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
        return result;
    }

    public boolean isReady() throws ComJniException {
        boolean b = skipRelease;
        // The boolean return slot is built without a VT_ type argument; the trailing true marks it
        // as the return slot, as in the numeric getters.
        Variant v_result = new Variant(false,true);
        Variant[] args = new Variant[] {
                v_result          // return value
        };
        super.vtblCall(48, args, INTERFACE_ID);  // call to the COM object
        boolean result = v_result.getBoolean();
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
        return result;
    }

    public void play() throws ComJniException {
        boolean b = skipRelease;
        // With a zero-length array the release loop below never runs, so skipRelease has no effect
        // on play, stop or pause.
        Variant[] args = new Variant[0];  // No arguments
        super.vtblCall(52, args, INTERFACE_ID);  // call to the COM object
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
    }

    public void stop() throws ComJniException {
        boolean b = skipRelease;
        Variant[] args = new Variant[0];  // No arguments
        super.vtblCall(56, args, INTERFACE_ID);  // call to the COM object
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
    }

    public void setMuted(boolean MUTED) throws ComJniException {
        boolean b = skipRelease;
        // The trailing false marks an input argument, in contrast to the return slots built with
        // true.
        Variant v_MUTED = new Variant(MUTED,false);
        Variant[] args = new Variant[] {
                v_MUTED           // argument 1
        };
        super.vtblCall(60, args, INTERFACE_ID);  // call to the COM object
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
    }

    public int getBufferLevel() throws ComJniException {
        boolean b = skipRelease;
        Variant v_result = new Variant(0, Variant.VT_I4, true);
        Variant[] args = new Variant[] {
                v_result          // return value
        };
        super.vtblCall(64, args, INTERFACE_ID);  // call to the COM object
        int result = v_result.getInt();
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
        return result;
    }

    public void setPosition(int POSITION) throws ComJniException {
        boolean b = skipRelease;
        // Takes an int, unlike the double that getPosition returns; a Java cast of a read value
        // such as 0.5 to int would send 0.
        Variant v_POSITION = new Variant(POSITION, Variant.VT_I4, false);
        Variant[] args = new Variant[] {
                v_POSITION        // argument 1
        };
        super.vtblCall(68, args, INTERFACE_ID);  // call to the COM object
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
    }

    public int getSpeed() throws ComJniException {
        boolean b = skipRelease;
        Variant v_result = new Variant(0, Variant.VT_I4, true);
        Variant[] args = new Variant[] {
                v_result          // return value
        };
        // getSpeed at offset 72 returns a VT_I4 int, while getRate at offset 32 returns a VT_R8
        // double; they are separate COM entries.
        super.vtblCall(72, args, INTERFACE_ID);  // call to the COM object
        int result = v_result.getInt();
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
        return result;
    }

    public void setVolume(int VOLUME) throws ComJniException {
        boolean b = skipRelease;
        Variant v_VOLUME = new Variant(VOLUME, Variant.VT_I4, false);
        Variant[] args = new Variant[] {
                v_VOLUME          // argument 1
        };
        super.vtblCall(76, args, INTERFACE_ID);  // call to the COM object
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
    }

    public int getTrackCount() throws ComJniException {
        boolean b = skipRelease;
        Variant v_result = new Variant(0, Variant.VT_I4, true);
        Variant[] args = new Variant[] {
                v_result          // return value
        };
        super.vtblCall(80, args, INTERFACE_ID);  // call to the COM object
        int result = v_result.getInt();
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
        return result;
    }

    public void setBalance(int value) throws ComJniException {
        boolean b = skipRelease;
        // Sent as VT_I4 with no range check here, so any int, negative ones included, reaches the
        // COM object; setBrightness and setContrast follow the same form.
        Variant v_relpos = new Variant(value, Variant.VT_I4, false);
        Variant[] args = new Variant[] {
                v_relpos          // argument 1
        };
        super.vtblCall(84, args, INTERFACE_ID);  // call to the COM object
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
    }

    public void setSource(String MEDIAPATH, String MEDIAURI) throws ComJniException {
        boolean b = skipRelease;
        // Both strings are passed as VT_BSTR arguments, path first and then URI; a null String
        // goes to the Variant constructor as is.
        Variant v_MEDIAPATH = new Variant(MEDIAPATH, Variant.VT_BSTR,false);
        Variant v_MEDIAURI = new Variant(MEDIAURI, Variant.VT_BSTR,false);
        Variant[] args = new Variant[] {
                v_MEDIAPATH,  // argument 1
                v_MEDIAURI    // argument 2
        };
        // Only the position in args ties each Variant to its COM parameter, so the array order
        // must stay path then URI.
        super.vtblCall(88, args, INTERFACE_ID);  // call to the COM object
        // With skipRelease set, the break after the first pass releases v_MEDIAPATH but not
        // v_MEDIAURI.
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
    }

    public void setLooping(boolean looping) throws ComJniException {
        boolean b = skipRelease;
        Variant v_looping = new Variant(looping,false);
        Variant[] args = new Variant[] {
                v_looping         // argument 1
        };
        super.vtblCall(92, args, INTERFACE_ID);  // call to the COM object
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
    }

    /**
     * Uses offset 96, between setLooping at 92 and setContrast at 100.
     */
    public void setBrightness(int value) throws ComJniException {
        boolean b = skipRelease;
        Variant v_relpos = new Variant(value, Variant.VT_I4, false);
        Variant[] args = new Variant[] {
                v_relpos          // argument 1
        };
        super.vtblCall(96, args, INTERFACE_ID);  // call to the COM object
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
    }

    public void setContrast(int value) throws ComJniException {
        boolean b = skipRelease;
        Variant v_relpos = new Variant(value, Variant.VT_I4, false);
        Variant[] args = new Variant[] {
                v_relpos          // argument 1
        };
        super.vtblCall(100, args, INTERFACE_ID);  // call to the COM object
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
    }

    /**
     * Boolean arguments here, in setMuted and in setLooping use the two-argument Variant
     * constructor with false.
     */
    public void setFullScreen(boolean value) throws ComJniException {
        boolean b = skipRelease;
        Variant v_FULLSCREEN = new Variant(value,false);
        Variant[] args = new Variant[] {
                v_FULLSCREEN      // argument 1
        };
        super.vtblCall(104, args, INTERFACE_ID);  // call to the COM object
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
    }

    public void pause() throws ComJniException {
        boolean b = skipRelease;
        Variant[] args = new Variant[0];  // No arguments
        super.vtblCall(108, args, INTERFACE_ID);  // call to the COM object
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
    }

    public void open(String PATH) throws ComJniException {
        boolean b = skipRelease;
        // Takes a single VT_BSTR argument, whereas setSource takes two.
        Variant v_PATH = new Variant(PATH, Variant.VT_BSTR,false);
        Variant[] args = new Variant[] {
                v_PATH            // argument 1
        };
        super.vtblCall(112, args, INTERFACE_ID);  // call to the COM object
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
    }

    public double getDuration() throws ComJniException {
        boolean b = skipRelease;
        // Returned as VT_R8. Since getPosition yields a fraction of the duration, a position of
        // 0.25 with a duration of 120.0 means 30.0 in the duration's units.
        Variant v_result = new Variant(0.0, Variant.VT_R8, true);
        Variant[] args = new Variant[] {
                v_result          // return value
        };
        super.vtblCall(116, args, INTERFACE_ID);  // call to the COM object
        double result = v_result.getDouble();
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
        return result;
    }

    public String getMediaInfo() throws ComJniException {
        boolean b = skipRelease;
        // The return slot starts as a null String typed VT_BSTR; the text the call writes is read
        // with getString before release.
        Variant v_result = new Variant((String) null, Variant.VT_BSTR, true);
        Variant[] args = new Variant[] {
                v_result          // return value
        };
        super.vtblCall(120, args, INTERFACE_ID);  // call to the COM object
        String result = v_result.getString();
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
        return result;
    }

    public boolean isMute() throws ComJniException {
        boolean b = skipRelease;
        // Uses the same boolean return-slot form as isReady, at offset 124.
        Variant v_result = new Variant(false,true);
        Variant[] args = new Variant[] {
                v_result          // return value
        };
        super.vtblCall(124, args, INTERFACE_ID);  // call to the COM object
        boolean result = v_result.getBoolean();
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
        return result;
    }

    public int getPlayState() throws ComJniException {
        boolean b = skipRelease;
        // Uses the highest offset in this class; like getStatus at offset 44, it passes the VT_I4
        // code through without interpreting it.
        Variant v_result = new Variant(0, Variant.VT_I4, true);
        Variant[] args = new Variant[] {
                v_result          // return value
        };
        super.vtblCall(128, args, INTERFACE_ID);  // call to the COM object
        int result = v_result.getInt();
        for (int i=0; i < args.length; i++) {
            Variant arg = args[i];
            arg.release();
            if (b) break;
        }
        return result;
    }

}
