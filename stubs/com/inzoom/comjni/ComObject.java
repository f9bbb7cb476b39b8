package com.inzoom.comjni;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.inzoom.util.Guid;

/**
 * Server side of the COM bridge stand-in (the bridge library has no such
 * class; it calls native COM objects). A served object answers the vtable
 * slots of the interfaces it implements and fires events to the handlers
 * advised on its outgoing interfaces. {@link ComLib} creates it for the class
 * id it is registered for.
 */
public abstract class ComObject {
    private final List<Object[]> connections = new CopyOnWriteArrayList<Object[]>();

    /**
     * @return whether this object implements the interface (QueryInterface)
     */
    public abstract boolean implementsInterface(Guid iid);

    /**
     * @return whether handlers can be advised on this outgoing interface
     */
    public boolean firesEvents(Guid eventIid) {
        return false;
    }

    /**
     * Runs the method at a vtable slot: reads the in Variants and fills the out
     * Variants (see {@link Variant#setValue(Object)}), in the wrapper's order.
     *
     * @param iid the interface called
     * @param offset the slot's byte offset, 28 for the first method after
     *        IUnknown's and IDispatch's
     * @throws ComJniException for a failure the method reports
     */
    public abstract void call(Guid iid, int offset, Variant[] args) throws ComJniException;

    /**
     * Calls {@link JDispEventHandler#invoke} of every handler advised on the
     * outgoing interface, with the arguments in a DISPPARAMS-style block (last
     * argument first), as a COM event source does.
     */
    protected final void fireEvent(Guid eventIid, int dispId, Variant... args) {
        for (Object[] connection : connections) {
            if (connection[0].equals(eventIid)) {
                int block = Variant.place(args);
                try {
                    ((JDispEventHandler) connection[1]).invoke(dispId, 1, block, args.length, null, 0, new int[1]);
                } finally {
                    Variant.free(block, args.length);
                }
            }
        }
    }

    void advise(Guid eventIid, JDispEventHandler handler) throws ComJniException {
        if (!firesEvents(eventIid)) {
            throw new ComJniException("No connection point for " + eventIid);
        }
        connections.add(new Object[] {eventIid, handler});
    }

    void unadvise(JDispEventHandler handler) throws ComJniException {
        for (Object[] connection : connections) {
            if (connection[1] == handler) {
                connections.remove(connection);
                return;
            }
        }
        throw new ComJniException("Handler is not advised");
    }
}
