package com.inzoom.util;

import java.util.Arrays;

/**
 * Stand-in for the COM bridge's {@code com.inzoom.util.Guid} (the bridge is
 * not served by any registry): a COM class or interface id made of its four
 * parts. The bridge stand-in compares ids with {@link #equals(Object)} and
 * names them with {@link #toString()}.
 */
public final class Guid {
    private final int data1;
    private final short data2;
    private final short data3;
    private final char[] data4;

    /**
     * @param data1 the first 32 bits
     * @param data2 the next 16 bits
     * @param data3 the next 16 bits
     * @param data4 the last bytes, one a char
     */
    public Guid(int data1, short data2, short data3, char[] data4) {
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        this.data4 = data4 == null ? new char[0] : data4.clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Guid)) {
            return false;
        }
        Guid other = (Guid) obj;
        return data1 == other.data1 && data2 == other.data2 && data3 == other.data3
                && Arrays.equals(data4, other.data4);
    }

    @Override
    public int hashCode() {
        return data1 ^ (data2 << 16) ^ data3 ^ Arrays.hashCode(data4);
    }

    /**
     * @return the registry form, e.g. {@code 62713611-334B-4A3B-B8DC-35F875238D65};
     *         the last group holds as many bytes as the id was given
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.format("%08X-%04X-%04X", data1, data2 & 0xFFFF, data3 & 0xFFFF));
        for (int i = 0; i < data4.length; i++) {
            if (i == 0 || i == 2) {
                sb.append('-');
            }
            sb.append(String.format("%02X", data4[i] & 0xFF));
        }
        return sb.toString();
    }
}
