package com.dorlera.security;

import java.io.IOException;

/**
 * An encoder for Base64 data.
 * This encoder offers the ability to produce EMAIL/MIME flavor base64 encoding.
 * It takes unencoded bytes accepted one at a time or in blocks, and suits
 * streaming needs.
 */
public abstract class Base64Encoder
    {
    final static byte[] BASE64_ALPHABET =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
        .getBytes();

    final static byte PAD = (byte) '=';

    /** Encoders group input bytes into this many. */
    final static int BYTE_GROUP_SIZE = 3;

    /** Encoders use this many output symbols for each byte group. */
    final static int CODE_GROUP_SIZE = 4;

    /**
     * Encoders add a line separator after this many output {@code CODE_GROUP_SIZE}
     * symbol byte groups.
     */
    final static int CODE_GROUPS_PER_LINE = 19;

    final static byte[] EOL =
            { (byte) '\r', (byte) '\n' };

    private final static byte[] NO_BYTES = new byte[0];

    private final boolean formatted;

    private boolean flushed;

    private final int[] inb = new int[BYTE_GROUP_SIZE];

    /**
     * Indexes valid entries in {@code inb} waiting to be output.
     * When this reaches {@code BYTE_GROUP_SIZE}, the {@code inb} contents are
     * converted to Base64 symbols which are then output.
     */
    private int inCount;

    /** Buffer having stored output. */
    private byte[] outb;

    /** Output buffer index where the next symbol is stored. */
    private int outx;

    /** The count of Base64 symbol groups so far for the current output line. */
    private int lineGroupCount;

    /**
     * Instantiates an encoder.
     * Subclasses must specify whether formatted (line-breaking) output is
     * desired.
     *
     * @param   format  {@code true} to produce formatted output; {@code false}
     *                  to produce unformatted output.
     */
    protected Base64Encoder(boolean format)
        {
        this.formatted = format;
        this.outb = new byte[CODE_GROUP_SIZE + EOL.length];
        }

    private void checkNotFlushed()
        {
        if (flushed)
            throw new IllegalStateException("Encoder already flushed.");
        }

    /**
     * Closes the sink having received output.
     *
     * @throws  IOException if an I/O error occurs.
     */
    protected abstract void close()
        throws IOException;

    /**
     * Encodes a byte.
     * <p>
     * Outstanding output is flushed and the output sink is closed when this
     * encoding-state is flushed.
     * <p>
     * An IllegalStateException is thrown if this method is invoked after
     * {@code flush} is invoked.
     *
     * @param   b   byte to encode.
     *
     * @throws  IOException if an I/O error occurs.
     */
    public final void encode(int b)
        throws IOException
        {
        checkNotFlushed();
        encodeToSink(NO_BYTES, 0, NO_BYTES.length);
        inb[inCount++] = (b & 0xff);
        }

    /**
     * Encodes bytes contained in an array.
     * <p>
     * Bytes not filling a complete group are held back until more input
     * arrives or this encoding-state is flushed.
     * <p>
     * An IllegalStateException is thrown if this method is invoked after
     * {@code flush} is invoked.
     *
     * @param   array   array having data to encode.
     *
     * @throws  IllegalArgumentException if a null {@code array} arguments was passed.
     * @throws  IOException if an I/O error occurs.
     */
    public final void encode(byte[] array)
        throws IOException
        {
        checkNotFlushed();
        if (array == null)
            throw new IllegalArgumentException("No bytes.");
        encodeToSink(array, 0, array.length);
        }

    /**
     * Encodes bytes contained in an array.
     * <p>
     * Bytes not filling a complete group are held back until more input
     * arrives or this encoding-state is flushed.
     * <p>
     * An IllegalStateException is thrown if this method is invoked after
     * {@code flush} is invoked.
     *
     * @param   array   array having data to encode.
     * @param   offset  zero-based byte offset in {@code array} where data is stored.
     * @param   length  number of encodable bytes in {@code array}.
     *
     * @throws  IllegalArgumentException if a null {@code array} arguments was passed,
     * @throws  IndexOutOfBoundsException if {@code offset} or {@code length} is outside the range
     *          {@code [0, array.length]}.
     * @throws  IOException if an I/O error occurs.
     */
    public final void encode(byte[] array, int offset, int length)
        throws IOException
        {
        checkNotFlushed();
        if (array == null)
            throw new IllegalArgumentException("No source data.");
        if ((offset < 0) || (length < 0) || ((offset + length) < 0) || (array.length < (offset + length)))
            throw new IndexOutOfBoundsException(String.format("Defective range: size = %d, offset = %d, length = %d.", array.length, offset, length));
        if (length > 0)
            encodeToSink(array, offset, length);
        }

    // Encodes the bytes in the input group {@code inb} as four Base64 symbols
    // written to the output buffer.
    private void encodeGroup()
        {
        outb[outx++] = BASE64_ALPHABET[inb[0] >>> 2];
        outb[outx++] = BASE64_ALPHABET[(((inb[0] & 0x03) << 4) | (inb[1] >>> 4))];
        outb[outx++] = BASE64_ALPHABET[(((inb[1] & 0x0f) << 2) | (inb[2] >>> 6))];
        outb[outx++] = BASE64_ALPHABET[inb[2] & 0x3f];
        inCount = 0;
        }

    private void encodeToSink(byte[] array, int offset, int length)
        throws IOException
        {
        int lim, num;

        int outGroups = reallocate(length);
        int bytesNext = offset;

        num = 0;
        outx = 0;
        while (num < outGroups)
            {
            while (inCount < BYTE_GROUP_SIZE)
                inb[inCount++] = (array[bytesNext++] & 0x0ff);
            encodeGroup();
            if ((++lineGroupCount) >= CODE_GROUPS_PER_LINE)
                eol();
            num++;
            }

        lim = offset + length;
        while (bytesNext < lim)
            inb[inCount++] = (array[bytesNext++] & 0x0ff);

        writeToSink();
        }

    private void eol()
        {
        if (!formatted)
            return;
        System.arraycopy(EOL, 0, outb, outx, EOL.length);
        outx += EOL.length;
        lineGroupCount = 0;
        }

    /**
     * Flushes the encoding-state if it has not been flushed already.
     * This forces all internally buffered and deferred data to be output.  The
     * output sink is closed after this.
     *
     * @throws  IOException if an I/O error occurs.
     */
    public final void flush()
        throws IOException
        {
        if (flushed)
            return;
        flushed = true;
        if (inCount > 0)
            {
            switch (inCount)
                {
                case 1:
                    outb[outx++] = BASE64_ALPHABET[inb[0] >>> 2];
                    outb[outx++] = BASE64_ALPHABET[((inb[0] & 0x03) << 4)];
                    outb[outx++] = PAD;
                    outb[outx++] = PAD;
                    break;
                case 2:
                    outb[outx++] = BASE64_ALPHABET[inb[0] >>> 2];
                    outb[outx++] = BASE64_ALPHABET[(((inb[0] & 0x03) << 4) | (inb[1] >>> 4))];
                    outb[outx++] = BASE64_ALPHABET[((inb[1] & 0x0f) << 2)];
                    outb[outx++] = PAD;
                    break;
                case 3:
                    encodeGroup();
                    break;
                default:
                    throw new AssertionError("Impossible byte group size: " + inCount + ".");
                }
            ++lineGroupCount;
            }

        if (lineGroupCount > 0)
            eol();

        writeToSink();
        close();
        }

    public final boolean formatted()
        {
        return formatted;
        }

    public final boolean isFlushed()
        {
        return flushed;
        }

    private int reallocate(int bytesAvailable)
        {
        int outGroups;
        if (flushed)
            {
            outGroups = (inCount == 0 ? 0 : 1);
            }
        else
            {
            outGroups = (bytesAvailable + inCount) / BYTE_GROUP_SIZE;
            int lineCnt = (formatted ? (((lineGroupCount + outGroups + CODE_GROUPS_PER_LINE) / CODE_GROUPS_PER_LINE) - 1) : 0);
            int size = (CODE_GROUP_SIZE * outGroups) + (lineCnt * EOL.length);
            if (size > outb.length)
                outb = new byte[size];
            }
        return outGroups;
        }

    /**
     * Pushes output to the output sink, but does not close the sink.
     *
     * @param   array   array having data to write.
     * @param   count   number of encodable bytes in {@code array}.
     *
     * @throws  IOException if an I/O error occurs.
     */
    protected abstract void write(byte[] array, int count)
        throws IOException;

    private void writeToSink()
        throws IOException
        {
        if (outx == 0)
            return;
        write(outb, outx);
        outx = 0;
        }
    }
