package com.dorlera.security;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes Base64 text as it is read: the decoding side of
 * {@link Base64Encoder}. Line breaks and other white space are skipped; a
 * {@code '='} pad ends the data.
 */
public final class Base64InputStream
    extends FilterInputStream
    {
    private static final int[] DECODE = new int[128];
    static
        {
        java.util.Arrays.fill(DECODE, -1);
        for (int i = 0; i < Base64Encoder.BASE64_ALPHABET.length; i++)
            DECODE[Base64Encoder.BASE64_ALPHABET[i]] = i;
        }

    /** Decoded bytes of the current symbol group. */
    private final byte[] outb = new byte[Base64Encoder.BYTE_GROUP_SIZE];

    /** Index of the next byte of {@code outb} to return. */
    private int nextOut;

    /** Count of valid bytes in {@code outb}. */
    private int outCount;

    /** The end of the data (end of input or a pad) has been reached. */
    private boolean eos;

    public Base64InputStream(InputStream in)
        {
        super(in);
        }

    @Override
    public int available()
        throws IOException
        {
        return (outCount - nextOut) + ((in.available() / Base64Encoder.CODE_GROUP_SIZE) * Base64Encoder.BYTE_GROUP_SIZE);
        }

    @Override
    public boolean markSupported()
        {
        return false;
        }

    @Override
    public int read()
        throws IOException
        {
        if ((nextOut >= outCount) && !decodeGroup())
            return -1;
        return outb[nextOut++] & 0xff;
        }

    /**
     * Reads until {@code length} bytes are read or the data ends.
     */
    @Override
    public int read(byte[] array, int offset, int length)
        throws IOException
        {
        if ((offset < 0) || (length < 0) || (array.length - offset < length))
            throw new IndexOutOfBoundsException();
        int cnt = 0;
        while (cnt < length)
            {
            if ((nextOut >= outCount) && !decodeGroup())
                break;
            final int n = Math.min(length - cnt, outCount - nextOut);
            System.arraycopy(outb, nextOut, array, offset + cnt, n);
            nextOut += n;
            cnt += n;
            }
        return ((cnt == 0) && (length > 0)) ? -1 : cnt;
        }

    @Override
    public long skip(long count)
        throws IOException
        {
        long cnt = 0;
        while ((cnt < count) && (read() >= 0))
            cnt++;
        return cnt;
        }

    // Decodes the next group of four symbols into outb; false at the end of the data.
    private boolean decodeGroup()
        throws IOException
        {
        nextOut = 0;
        outCount = 0;
        if (eos)
            return false;
        final int[] sym = new int[Base64Encoder.CODE_GROUP_SIZE];
        int n = 0;
        while (n < sym.length)
            {
            final int ch = in.read();
            if (ch < 0)
                {
                eos = true;
                break;
                }
            if (ch == Base64Encoder.PAD)
                {
                eos = true;
                break;
                }
            if (Character.isWhitespace(ch))
                continue;
            final int v = (ch < DECODE.length) ? DECODE[ch] : -1;
            if (v < 0)
                throw new IOException("Not Base64: character " + ch + ".");
            sym[n++] = v;
            }
        if (n == 1)
            throw new IOException("Truncated Base64 data.");
        if (n > 1)
            outb[outCount++] = (byte) ((sym[0] << 2) | (sym[1] >>> 4));
        if (n > 2)
            outb[outCount++] = (byte) ((sym[1] << 4) | (sym[2] >>> 2));
        if (n > 3)
            outb[outCount++] = (byte) ((sym[2] << 6) | sym[3]);
        return outCount > 0;
        }
    }
