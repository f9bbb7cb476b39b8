package com.inzoom.comjni;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.inzoom.comjni.jcw.IUnknownJCW;

/**
 * Stand-in for the COM bridge's {@code Variant}: one argument of a vtable
 * call, typed by its VT code; out Variants ({@code out == true}) are filled
 * by the called object. C-style array Variants stand for a pointer to the
 * first of the array's elements. The static {@code jni*} methods read event
 * arguments from the blocks a {@link ComObject} places when it fires events.
 */
public class Variant {
    public static final short VT_I4 = 3;
    public static final short VT_R8 = 5;
    public static final short VT_BSTR = 8;
    private static final short VT_I2 = 2;
    private static final short VT_R4 = 4;
    private static final short VT_BOOL = 11;
    private static final short VT_UNKNOWN = 13;

    private static final int SIZE = 16;
    private static final Map<Integer, Variant> memory = new ConcurrentHashMap<Integer, Variant>();
    private static int nextBlock = 0x1000000;

    private final short vt;
    private final boolean out;
    /** The value; for VT_UNKNOWN an Integer pointer, or the Java object given. */
    private Object value;
    /** The elements of a C-style array Variant, or null. */
    private Object[] elements;
    private final boolean isArray;

    public Variant(String v, short vt, boolean out) {
        this(vt, out, v, false);
    }

    public Variant(int v, short vt, boolean out) {
        this(vt, out, v, false);
    }

    public Variant(short v, short vt, boolean out) {
        this(vt, out, v, false);
    }

    public Variant(double v, short vt, boolean out) {
        this(vt, out, v, false);
    }

    public Variant(boolean v, boolean out) {
        this(VT_BOOL, out, v, false);
    }

    public Variant(float v, boolean out) {
        this(VT_R4, out, v, false);
    }

    public Variant(IUnknown v, boolean out) {
        this(VT_UNKNOWN, out, pointerOf(v), false);
    }

    private Variant(short vt, boolean out, Object value, boolean isArray) {
        this.vt = vt;
        this.out = out;
        this.value = isArray ? null : convert(vt, value);
        this.isArray = isArray;
    }

    private static Variant array(short vt, Object[] elements) {
        Variant v = new Variant(vt, true, null, true);
        v.elements = elements;
        return v;
    }

    public static Variant wrapCStyleArray(IUnknown[] a) {
        Object[] e = null;
        if (a != null) {
            e = new Object[a.length];
            for (int i = 0; i < a.length; i++) {
                e[i] = pointerOf(a[i]);
            }
        }
        return array(VT_UNKNOWN, e);
    }

    public static Variant wrapCStyleArray(short[] a, short vt) {
        Object[] e = null;
        if (a != null) {
            e = new Object[a.length];
            for (int i = 0; i < a.length; i++) {
                e[i] = convert(vt, a[i]);
            }
        }
        return array(vt, e);
    }

    public static Variant wrapCStyleArray(int[] a, short vt) {
        Object[] e = null;
        if (a != null) {
            e = new Object[a.length];
            for (int i = 0; i < a.length; i++) {
                e[i] = convert(vt, a[i]);
            }
        }
        return array(vt, e);
    }

    public static Variant wrapCStyleArray(String[] a, short vt) {
        return array(vt, a == null ? null : a.clone());
    }

    public static Variant wrapCStyleArray(float[] a) {
        Object[] e = null;
        if (a != null) {
            e = new Object[a.length];
            for (int i = 0; i < a.length; i++) {
                e[i] = a[i];
            }
        }
        return array(VT_R4, e);
    }

    public static Variant wrapCStyleArray(boolean[] a) {
        Object[] e = null;
        if (a != null) {
            e = new Object[a.length];
            for (int i = 0; i < a.length; i++) {
                e[i] = a[i];
            }
        }
        return array(VT_BOOL, e);
    }

    /**
     * Called-object side: writes the out value (element 0 of an array Variant,
     * which a null or empty array does not have), converted to this Variant's
     * type.
     *
     * @throws ComJniException if this is an in Variant
     */
    public void setValue(Object v) throws ComJniException {
        if (!out) {
            throw new ComJniException("Not an out parameter");
        }
        Object converted = convert(vt, v);
        if (!isArray) {
            value = converted;
        } else if (elements != null && elements.length > 0) {
            elements[0] = converted;
        }
    }

    private Object first() {
        if (!isArray) {
            return value;
        }
        return elements == null || elements.length == 0 ? null : elements[0];
    }

    public String getString() {
        Object v = first();
        return v == null ? null : v.toString();
    }

    public int getInt() {
        return number(first()).intValue();
    }

    public short getShort() {
        return number(first()).shortValue();
    }

    public double getDouble() {
        return number(first()).doubleValue();
    }

    public float getFloat() {
        return number(first()).floatValue();
    }

    public boolean getBoolean() {
        Object v = first();
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        return v instanceof String ? Boolean.parseBoolean((String) v) : number(v).intValue() != 0;
    }

    /**
     * @return the interface pointer held, which the caller now owns
     */
    public int detachUnknownPtr() {
        Object v = value;
        value = null;
        return v instanceof Integer ? (Integer) v : 0;
    }

    public void getCStyleArrayValues(short[] dest) {
        for (int i = 0; dest != null && elements != null && i < Math.min(dest.length, elements.length); i++) {
            dest[i] = number(elements[i]).shortValue();
        }
    }

    public void getCStyleArrayValues(int[] dest) {
        for (int i = 0; dest != null && elements != null && i < Math.min(dest.length, elements.length); i++) {
            dest[i] = number(elements[i]).intValue();
        }
    }

    public void getCStyleArrayValues(float[] dest) {
        for (int i = 0; dest != null && elements != null && i < Math.min(dest.length, elements.length); i++) {
            dest[i] = number(elements[i]).floatValue();
        }
    }

    public void getCStyleArrayValues(boolean[] dest) {
        for (int i = 0; dest != null && elements != null && i < Math.min(dest.length, elements.length); i++) {
            dest[i] = Boolean.TRUE.equals(elements[i]);
        }
    }

    public void getCStyleArrayValues(String[] dest) {
        for (int i = 0; dest != null && elements != null && i < Math.min(dest.length, elements.length); i++) {
            dest[i] = elements[i] == null ? null : elements[i].toString();
        }
    }

    /**
     * @return the first {@code count} interface pointers of the array, which
     *         the caller now owns
     */
    public int[] getCStyleUnknownArrayValues(int count) {
        int[] pointers = new int[count];
        for (int i = 0; elements != null && i < Math.min(count, elements.length); i++) {
            pointers[i] = elements[i] instanceof Integer ? (Integer) elements[i] : 0;
            elements[i] = null;
        }
        return pointers;
    }

    /**
     * Frees the Variant; an interface pointer it still holds is released.
     */
    public void release() {
        if (vt == VT_UNKNOWN) {
            for (Object v : isArray ? (elements == null ? new Object[0] : elements) : new Object[] {value}) {
                if (v instanceof Integer && (Integer) v != 0) {
                    ComLib.release((Integer) v);
                }
            }
        }
        value = null;
        elements = null;
    }

    /**
     * @return the string of the VARIANT at an address of an event's block
     */
    public static String jniGetBSTR(int address) throws ComJniException {
        return at(address).getString();
    }

    /**
     * @return the int of the VARIANT at an address of an event's block
     */
    public static int jniGetInt(int address) throws ComJniException {
        return at(address).getInt();
    }

    /**
     * @return the size of a VARIANT, the step between event arguments
     */
    public static int sizeof() {
        return SIZE;
    }

    /** Places event arguments in a block, the last one first; returns its address. */
    static synchronized int place(Variant[] args) {
        int block = nextBlock;
        nextBlock += SIZE * Math.max(1, args.length);
        for (int i = 0; i < args.length; i++) {
            memory.put(block + i * SIZE, args[args.length - 1 - i]);
        }
        return block;
    }

    static void free(int block, int count) {
        for (int i = 0; i < count; i++) {
            memory.remove(block + i * SIZE);
        }
    }

    private static Variant at(int address) throws ComJniException {
        Variant v = memory.get(address);
        if (v == null) {
            throw new ComJniException("No VARIANT at 0x" + Integer.toHexString(address));
        }
        return v;
    }

    private static Object pointerOf(IUnknown u) {
        if (u instanceof IUnknownJCW) {
            int pointer = ((IUnknownJCW) u).getComPtr();
            if (pointer != 0) {
                ComLib.addRef(pointer);
            }
            return pointer;
        }
        return u;
    }

    private static Number number(Object v) {
        if (v instanceof Number) {
            return (Number) v;
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? -1 : 0;
        }
        return v instanceof String ? Double.valueOf((String) v) : Integer.valueOf(0);
    }

    private static Object convert(short vt, Object v) {
        if (v == null || vt == VT_UNKNOWN) {
            return v;
        }
        switch (vt) {
            case VT_BSTR:
                return v.toString();
            case VT_I2:
                return number(v).shortValue();
            case VT_R4:
                return number(v).floatValue();
            case VT_R8:
                return number(v).doubleValue();
            case VT_BOOL:
                if (v instanceof String) {
                    return Boolean.valueOf((String) v);
                }
                return v instanceof Boolean ? v : Boolean.valueOf(number(v).intValue() != 0);
            default:
                return number(v).intValue();
        }
    }
}
