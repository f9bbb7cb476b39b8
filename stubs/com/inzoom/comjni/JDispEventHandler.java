package com.inzoom.comjni;

import com.inzoom.comjni.jcw.IUnknownJCW;
import com.inzoom.util.Guid;

/**
 * Stand-in for the COM bridge's {@code JDispEventHandler}: a Java event sink
 * (a dispinterface) that is advised on a COM object's connection point. The
 * object's events arrive at {@link #invoke}, whose arguments are read with
 * {@link Variant#jniGetBSTR(int)} and {@link Variant#jniGetInt(int)} at
 * {@code argsPtr + index * Variant.sizeof()}, the last argument at index 0.
 */
public abstract class JDispEventHandler {

    public JDispEventHandler() {
    }

    /**
     * Connects this handler to the source's outgoing interface.
     */
    public void advise(IUnknown source, Guid eventIid) throws ComJniException {
        objectOf(source).advise(eventIid, this);
    }

    /**
     * Disconnects this handler from the source.
     */
    public void unAdvise(IUnknown source) throws ComJniException {
        objectOf(source).unadvise(this);
    }

    /**
     * Handles one event.
     *
     * @param dispId the event's dispatch id
     * @param flags the dispatch kind (1: a method call)
     * @param argsPtr address of the arguments
     * @param argCount number of arguments
     * @param namedArgIds dispatch ids of named arguments, or null
     * @param resultPtr address of the result, 0 if none is wanted
     * @param argErr the index of a wrong argument goes in [0]
     * @return an HRESULT, 0 when handled
     */
    public abstract int invoke(int dispId, int flags, int argsPtr, int argCount, int[] namedArgIds,
            int resultPtr, int[] argErr);

    private static ComObject objectOf(IUnknown source) throws ComJniException {
        if (!(source instanceof IUnknownJCW)) {
            throw new ComJniException("Not a COM object: " + source);
        }
        return ComLib.objectAt(((IUnknownJCW) source).getComPtr());
    }
}
