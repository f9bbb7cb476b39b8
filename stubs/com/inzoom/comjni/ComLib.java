package com.inzoom.comjni;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import com.inzoom.util.Guid;

/**
 * Stand-in for the COM bridge's {@code ComLib}. There is no COM runtime here,
 * so this class is one: it creates the object registered for a class id and
 * keeps the table of interface pointers (int handles) with their reference
 * counts.
 * <p>
 * Registration takes the place of the system registry: the system property
 * {@code com.inzoom.comjni.server.<class id>} (class id as {@link Guid#toString()}
 * gives it) names the {@link ComObject} class that serves that class id.
 */
public final class ComLib {
    /** Prefix of the system property that registers a server class for a class id. */
    public static final String SERVER_PROPERTY = "com.inzoom.comjni.server.";

    private static final Map<Integer, ComObject> objects = new HashMap<Integer, ComObject>();
    private static final Map<ComObject, int[]> counts = new IdentityHashMap<ComObject, int[]>();
    private static int nextPointer = 0x10000;

    private ComLib() {
    }

    /**
     * Creates an object of the registered class and returns a pointer to the
     * asked interface, holding one reference.
     */
    public static int coCreateInstance(Guid clsid, Guid iid) throws ComJniException {
        String serverName = System.getProperty(SERVER_PROPERTY + clsid);
        if (serverName == null) {
            throw new ComJniException("Class not registered: " + clsid);
        }
        ComObject object;
        try {
            object = (ComObject) Class.forName(serverName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new ComJniException("Cannot create the server of " + clsid + ": " + e);
        }
        if (!object.implementsInterface(iid)) {
            throw new ComJniException("No such interface " + iid + " on " + clsid);
        }
        return pointerOf(object);
    }

    /**
     * The same as {@link #coCreateInstance(Guid, Guid)}: every server runs in
     * this process, whatever the context asked for.
     */
    public static int coCreateInstance(Guid clsid, Guid iid, short clsCtx) throws ComJniException {
        return coCreateInstance(clsid, iid);
    }

    /**
     * @return a pointer to the object holding one more reference; the same
     *         pointer while the object has references
     */
    private static synchronized int pointerOf(ComObject object) {
        int[] count = counts.get(object);
        if (count == null) {
            count = new int[] {nextPointer, 0};
            nextPointer += 8;
            counts.put(object, count);
            objects.put(count[0], object);
        }
        count[1]++;
        return count[0];
    }

    /**
     * @return the object a pointer points at
     * @throws ComJniException if the pointer is not (or no longer) valid
     */
    public static synchronized ComObject objectAt(int pointer) throws ComJniException {
        ComObject object = objects.get(pointer);
        if (object == null) {
            throw new ComJniException("Invalid interface pointer 0x" + Integer.toHexString(pointer));
        }
        return object;
    }

    /**
     * Adds a reference.
     * @throws IllegalArgumentException if the pointer is not valid
     */
    public static synchronized void addRef(int pointer) {
        ComObject object = objects.get(pointer);
        if (object == null) {
            throw new IllegalArgumentException("Invalid interface pointer 0x" + Integer.toHexString(pointer));
        }
        counts.get(object)[1]++;
    }

    /**
     * Gives a reference back; with the last one the pointer becomes invalid.
     * An invalid pointer is ignored.
     */
    public static synchronized void release(int pointer) {
        ComObject object = objects.get(pointer);
        if (object != null && --counts.get(object)[1] == 0) {
            objects.remove(pointer);
            counts.remove(object);
        }
    }
}
