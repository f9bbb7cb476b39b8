/*
 * Creates or wraps the player COM object and tracks the event sinks attached to it. The static
 * wrap methods and protected constructors adopt an existing pointer or IUnknown, and return null
 * for a zero address or a null unknown. The public constructors create a fresh instance from
 * CLASS_ID and INTERFACE_ID. Each sink that addSink advises on this object stays in sinks until
 * removeSink unadvises it.
 */
package vue.exam.driver.ui.components.mediaplayer.comadapter;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.ComLib;
import com.inzoom.comjni.IUnknown;
import com.inzoom.util.Guid;

import java.util.Vector;

/**
 * Creatable wrapper for the player COM object, with event sink registration.
 */
@SuppressWarnings("unused")
public class MediaPlayerControl extends MediaPlayerDispatch implements PlayerInterface {

	/**
	 * Used as the class id by both public constructors; it is a non-final static, so reassigning
	 * it changes what later constructions create.
	 */
	public static Guid CLASS_ID = new Guid(0x62713611, (short) 0x334B, (short) 0x4A3B, 
	    new char[] { 0xb8, 0xdc, 0x35, 0xf8, 0x75, 0x23, 0x8d, 0x65
	});
	
    public static MediaPlayerControl wrap (int address, boolean do_addref) throws ComJniException 
    {
	    return (address==0) ? null : new MediaPlayerControl(address, do_addref);
    }
    public static MediaPlayerControl wrapPointer2 (int address) throws ComJniException 
    {
	    return (address==0) ? null : new MediaPlayerControl(address);
    }
    public static MediaPlayerControl wrapUnknown (IUnknown unknown) throws ComJniException 
    {
	    return (unknown==null) ? null : new MediaPlayerControl(unknown);
    }
    public static MediaPlayerControl wrapAttached (int address, boolean addRefUnknown) throws ComJniException 
    {
	    // Passes true as has_addref, so it differs from wrap by always doing so and by forwarding
	    // addRefUnknown.
	    return (address==0) ? null : new MediaPlayerControl(address, true, addRefUnknown);
    }

    protected MediaPlayerControl (int address, boolean has_addref) throws ComJniException 
    {
	    super(address, has_addref);
    }
    protected MediaPlayerControl (int address) throws ComJniException 
    {
	    super(address);
    }
    protected MediaPlayerControl (IUnknown unknown) throws ComJniException 
    {
	    super(unknown);
    }
    protected MediaPlayerControl (int address, boolean has_addref, boolean addRefUnknown) throws ComJniException 
    {
	    super(address, has_addref, addRefUnknown);
    }

    /**
     * Create a new instance of the COM object, passing the given value to coCreateInstance.
     */
    public MediaPlayerControl (short locale) throws ComJniException
    {
    	super(ComLib.coCreateInstance(CLASS_ID, INTERFACE_ID, locale), false);
    }
    
    /**
     * Create a new instance of the COM object.
     */
    public MediaPlayerControl () throws ComJniException
    {
	    super(ComLib.coCreateInstance(CLASS_ID, INTERFACE_ID), false);
    }
    
    /**
     * Holds EventSink objects in the order they were added, one per addSink call, so adding the
     * same PlayerEvents twice gives two entries.
     */
    Vector sinks = new Vector();
    public void addSink (PlayerEvents events) throws ComJniException 
    {
        EventSink sink = new EventSink(events);
        // Advise runs before the sink is stored, so if it throws nothing is recorded and
        // removeSink will not find it.
        sink.advise(this, PlayerEvents.INTERFACE_ID);
        sinks.addElement(sink);
    }
    
    public void removeSink (PlayerEvents events) throws ComJniException 
    {
		// Sinks are matched by identity.
		for (int i=0; i < sinks.size(); i++) {
		    // Only the first match is unadvised and removed; events added twice need two
		    // removeSink calls.
		    if (((EventSink)sinks.elementAt(i)).events == events) {
			    ((EventSink)sinks.elementAt(i)).unAdvise(this);
			    sinks.removeElementAt(i);
			    return;
			}
		}
		// Reached when no stored sink holds this events object, for example on a second removeSink
		// after a single addSink.
		throw new IllegalArgumentException();
	    		
    }

    
}
