package com.inzoom.comjni.jcw;

import com.inzoom.comjni.ComLib;
import com.inzoom.comjni.IUnknown;

/**
 * Stand-in for the COM bridge's {@code jcw.IUnknownJCW}: a Java wrapper that
 * holds one reference through an interface pointer of {@link ComLib}'s table.
 */
public class IUnknownJCW implements IUnknown {
    /** The interface pointer, 0 once released. */
    private int pointer;

    /**
     * @param pointer the interface pointer
     * @param addRef whether to add a reference; without, the wrapper takes over
     *        the one the pointer came with
     */
    protected IUnknownJCW(int pointer, boolean addRef) {
        if (addRef) {
            ComLib.addRef(pointer);
        }
        this.pointer = pointer;
    }

    /**
     * @return a wrapper of the pointer, or null for a zero pointer
     */
    public static IUnknown getIUnknownFromComPtr(int pointer, boolean addRef) {
        return pointer == 0 ? null : new IUnknownJCW(pointer, addRef);
    }

    /**
     * @return the interface pointer, 0 once released
     */
    public int getComPtr() {
        return pointer;
    }

    public void release() {
        int p = pointer;
        pointer = 0;
        if (p != 0) {
            ComLib.release(p);
        }
    }
}
