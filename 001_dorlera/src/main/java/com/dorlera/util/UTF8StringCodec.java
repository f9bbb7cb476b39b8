package com.dorlera.util;

import java.io.IOException;
import java.io.UTFDataFormatException;

/**
 * Reads and writes strings in the form of {@link java.io.DataOutput#writeUTF}:
 * a two-byte big-endian length followed by the string in modified UTF-8.
 * <p>
 * A string whose encoding needs {@value #EXTENDED_MARK} bytes or more, which
 * the standard form cannot hold, may be written in the extended form: the
 * length {@value #EXTENDED_MARK} as a mark, a zero byte (a standard string of
 * that length never starts with one), a four-byte big-endian length, then the
 * encoded string. Only this codec reads the extended form.
 * Subclasses supply the bytes.
 */
public abstract class UTF8StringCodec
{
    /** Two-byte length that marks the extended form. */
    static final int EXTENDED_MARK = 0xFFFF;

    /**
     * Reads exactly {@code length} bytes into {@code data} at {@code off}.
     *
     * @throws IOException if they cannot all be read.
     */
    public abstract void read(byte[] data, int off, int length)
        throws IOException;

    /**
     * Writes the first {@code length} bytes of {@code data}.
     */
    public abstract void write(byte[] data, int length)
        throws IOException;

    /**
     * Reads a string in the standard or the extended form.
     *
     * @throws UTFDataFormatException if the bytes are not modified UTF-8.
     */
    public String readUTF()
        throws IOException
    {
        final byte[] head = new byte[4];
        read(head, 0, 2);
        int length = ((head[0] & 0xff) << 8) | (head[1] & 0xff);
        int off = 0;
        if(length == EXTENDED_MARK)
        {
            read(head, 0, 1);
            if(head[0] != 0)
            {
                off = 1;
            }
            else
            {
                read(head, 0, 4);
                length = ((head[0] & 0xff) << 24) | ((head[1] & 0xff) << 16)
                         | ((head[2] & 0xff) << 8) | (head[3] & 0xff);
                if(length < 0)
                {
                    throw new UTFDataFormatException("Bad string length: " + length);
                }
            }
        }
        final byte[] data = new byte[length];
        if(off == 1)
        {
            data[0] = head[0];
        }
        read(data, off, length - off);
        return decode(data);
    }

    /**
     * Writes {@code s} in the standard form, or in the extended form when the
     * standard form cannot hold it and {@code allowExtended} is true.
     *
     * @return whether the extended form was written.
     * @throws UTFDataFormatException if {@code s} needs the extended form and
     *         it is not allowed.
     */
    public boolean writeUTF(String s, boolean allowExtended)
        throws IOException
    {
        final int size = encodedLength(s);
        // A standard length equal to the mark is written only when the extended form is not allowed.
        final boolean extended = allowExtended && (size >= EXTENDED_MARK);
        if(!allowExtended && (size > EXTENDED_MARK))
        {
            throw new UTFDataFormatException("Encoded string too long: " + size + " bytes");
        }
        final int headLength = extended ? 7 : 2;
        final byte[] data = new byte[headLength + size];
        int p = 0;
        if(extended)
        {
            data[p++] = (byte) 0xff;
            data[p++] = (byte) 0xff;
            data[p++] = 0;
            data[p++] = (byte) (size >>> 24);
            data[p++] = (byte) (size >>> 16);
        }
        data[p++] = (byte) (size >>> 8);
        data[p++] = (byte) size;
        for(int i = 0; i < s.length(); i++)
        {
            final char c = s.charAt(i);
            if((c >= 0x0001) && (c <= 0x007f))
            {
                data[p++] = (byte) c;
            }
            else if(c <= 0x07ff)
            {
                data[p++] = (byte) (0xc0 | (c >> 6));
                data[p++] = (byte) (0x80 | (c & 0x3f));
            }
            else
            {
                data[p++] = (byte) (0xe0 | (c >> 12));
                data[p++] = (byte) (0x80 | ((c >> 6) & 0x3f));
                data[p++] = (byte) (0x80 | (c & 0x3f));
            }
        }
        write(data, data.length);
        return extended;
    }

    private static int encodedLength(String s)
    {
        int size = 0;
        for(int i = 0; i < s.length(); i++)
        {
            final char c = s.charAt(i);
            size += ((c >= 0x0001) && (c <= 0x007f)) ? 1 : ((c <= 0x07ff) ? 2 : 3);
        }
        return size;
    }

    private static String decode(byte[] data)
        throws UTFDataFormatException
    {
        final char[] chars = new char[data.length];
        int n = 0;
        for(int p = 0; p < data.length;)
        {
            final int b = data[p] & 0xff;
            if(b < 0x80)
            {
                chars[n++] = (char) b;
                p += 1;
            }
            else if((b & 0xe0) == 0xc0)
            {
                chars[n++] = (char) (((b & 0x1f) << 6) | continuation(data, p, 1));
                p += 2;
            }
            else if((b & 0xf0) == 0xe0)
            {
                chars[n++] = (char) (((b & 0x0f) << 12) | (continuation(data, p, 1) << 6)
                                     | continuation(data, p, 2));
                p += 3;
            }
            else
            {
                throw new UTFDataFormatException("Malformed input around byte " + p);
            }
        }
        return new String(chars, 0, n);
    }

    private static int continuation(byte[] data, int p, int k)
        throws UTFDataFormatException
    {
        if((p + k >= data.length) || ((data[p + k] & 0xc0) != 0x80))
        {
            throw new UTFDataFormatException("Malformed input around byte " + p);
        }
        return data[p + k] & 0x3f;
    }
}
