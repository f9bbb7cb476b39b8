package com.inzoom.comjni.jcw;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.ComLib;
import com.inzoom.comjni.ComObject;
import com.inzoom.comjni.IDispatch;
import com.inzoom.comjni.IUnknown;
import com.inzoom.comjni.Variant;
import com.inzoom.util.Guid;

/**
 * Stand-in for the COM bridge's {@code jcw.IDispatchJCW}, the base of the
 * generated interface wrappers: {@link #vtblCall} runs the method at a vtable
 * slot of the object behind the pointer, which reads the in Variants and fills
 * the out Variants.
 */
public class IDispatchJCW extends IUnknownJCW implements IDispatch {

    /**
     * Wraps a pointer as it is; {@code addRef} as for {@link IUnknownJCW}.
     */
    protected IDispatchJCW(int pointer, boolean addRef) {
        super(pointer, addRef);
    }

    /**
     * Queries the pointer's object for the interface; the wrapper holds a
     * reference of its own.
     */
    protected IDispatchJCW(int pointer, Guid iid) throws ComJniException {
        this(pointer, iid, true);
    }

    /**
     * Queries the object behind a wrapper for the interface; the wrapper holds
     * a reference of its own.
     */
    protected IDispatchJCW(IUnknown unknown, Guid iid) throws ComJniException {
        this(pointerOf(unknown), iid, true);
    }

    /**
     * Queries the pointer's object for the interface; {@code addRef} as for
     * {@link IUnknownJCW}.
     */
    protected IDispatchJCW(int pointer, Guid iid, boolean addRef) throws ComJniException {
        super(queryInterface(pointer, iid), addRef);
    }

    /**
     * Calls the method at a byte offset of the interface's vtable (28 is the
     * first after IUnknown's and IDispatch's seven).
     *
     * @throws ComJniException if the wrapper was released, the object lacks the
     *         interface or the method reports a failure
     */
    protected void vtblCall(int offset, Variant[] args, Guid iid) throws ComJniException {
        ComObject object = ComLib.objectAt(queryInterface(getComPtr(), iid));
        if (offset < 28 || offset % 4 != 0) {
            throw new ComJniException("No method at vtable offset " + offset);
        }
        try {
            object.call(iid, offset, args);
        } catch (RuntimeException e) {
            throw new ComJniException("Call at offset " + offset + " of " + iid + " failed: " + e);
        }
    }

    private static int queryInterface(int pointer, Guid iid) throws ComJniException {
        if (!ComLib.objectAt(pointer).implementsInterface(iid)) {
            throw new ComJniException("No such interface: " + iid);
        }
        return pointer;
    }

    private static int pointerOf(IUnknown unknown) throws ComJniException {
        if (!(unknown instanceof IUnknownJCW)) {
            throw new ComJniException("Not a COM object: " + unknown);
        }
        return ((IUnknownJCW) unknown).getComPtr();
    }
}
