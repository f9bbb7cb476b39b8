package com.dorlera.security;

import com.dorlera.util.Date;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class HazeInputStream
    extends FilterInputStream
    {
    /** Timestamp header pattern; its length is also the encrypted header size. */
    private static final String TS_FORMAT = "#+yyyy/MM/dd HH:mm:ss";

    private int lookahead = -1;
    private int skipLookahead = -1;

    private boolean skipOK = true;

    /** Header has been read and a cipher created along with buffers. */
    private boolean tsRead;

    /** An unencrypted timestamp in ASCII having header delimiter. */
    private String ts;

    /** Index in ts when used as a readable byte source. */
    private int tsNext;

    private Date tsDate;

    private HazeCipher cipher;

    /** Encrypted bytes. */
    private byte[] inb;
    /** Decrypted data. */
    private byte[] outb;

    /**
     * Indexes the next {@code outb} byte to output by {@code read}.
     * When this reaches {@code blockCount}, the next block is read and
     * decrypted.
     */
    private int nextOut;

    /** The count of valid decrypted bytes in {@code outb}. */
    private int blockCount;

    /**
     * When {@code true}, the end of the underlying stream has been reached and
     * no further blocks are read.
     */
    private boolean eos;

    /**
     * Sole constructor.
     * The header line can be skipped with {@code skipHeader} before any data
     * is read; the timestamp is obtained through {@code getTimestamp}.
     *
     * @param   in  the wrapped input stream.
     */
    public HazeInputStream(InputStream in)
        {
        super(new Base64InputStream(in));
        }

    private void assertOpen()
        throws IOException
        {
        if (this.in == null)
            throw new IOException("Stream closed.");
        }

    @Override
    public synchronized int available()
        throws IOException
        {
        assertOpen();
        final int inCnt = in.available();
        return (tsRead ?
                (availableForTimestamp()
                 + ((inCnt / cipher.getBlockSize()) * cipher.getBlockSize()))
                : (inCnt >= TS_FORMAT.length() ? TS_FORMAT.length() : 0));
        }

    private int availableForTimestamp()
        {
        return (tsRead ? (ts.length() - tsNext) : TS_FORMAT.length());
        }

    private synchronized void decryptTimestamp()
        throws IOException {
        final byte[] tsIn = new byte[TS_FORMAT.length()];
        final int tsLen = in.read(tsIn);
        if (tsLen < (tsIn.length))
            throw new EOFException("Input stream is not properly encrypted.");
        final SimpleDateFormat df = new SimpleDateFormat(TS_FORMAT);
        // Try each key cipher until one yields a parsable timestamp.
        for (int i = 0; i < HazeOutputStream.keyCiphers.length; ++i) {
            try{
                String tmpTimeStamp = new String(HazeOutputStream.keyCiphers[i].decrypt(tsIn));
                tsDate = Date.parse(tmpTimeStamp, df); // this throws a parse exception if it fails
                ts = tmpTimeStamp;
                tsRead = true;
                break;
            } catch (ParseException e) {}
        }
        if (tsDate == null) {
            throw new IOException("Input not Haze.");
        }
        cipher = new HazeCipher(ts);
        inb = new byte[cipher.getBlockSize()];
        outb = new byte[cipher.getBlockSize()];
    }


    public synchronized Date getTimestamp()
        throws IOException
        {
        assertOpen();
        if (!tsRead)
            decryptTimestamp();
        return tsDate;
        }

    @Override
    public synchronized void mark(int readlimit)
        {
        }

    @Override
    public boolean markSupported()
        {
        return false;
        }

    @Override
    public synchronized int read()
        throws IOException
        {
        assertOpen();
        skipOK = false;
        if (!tsRead)
            decryptTimestamp();
        int ch;
        if (availableForTimestamp() > 0)
            {
            ch = ts.charAt(tsNext++);
            }
        else if (skipLookahead >= 0)
            {
            ch = skipLookahead;
            skipLookahead = -1;
            }
        else if (nextOut < blockCount)
            {
            ch = (outb[nextOut++] & 0x000000ff);
            }
        else if (eos)
            {
            ch = -1;
            }
        else
            {
            final int inCount;
            if (lookahead < 0)
                {
                inCount = in.read(inb);
                }
            else
                {
                inb[0] = (byte) lookahead;
                int cnt = 1;
                if (inb.length > 1)
                    cnt += in.read(inb, 1, (inb.length - 1));
                inCount = cnt;
                }

            if (inCount == inb.length)
                {
                cipher.decrypt(inb, 0, outb, 0, inb.length);
                blockCount = inb.length;
                nextOut = 0;

                try {
                    lookahead = in.read();
                    } catch (EOFException e) {
                    lookahead = -1;
                }
                if (lookahead < 0)
                    {
                    // Last block: drop trailing zero padding.
                    eos = true;
                    for (int i = outb.length - 1; i >= 0; i--)
                        {
                        if (outb[i] != 0)
                            break;
                        blockCount--;
                        }
                    }
                }
            else
                {
                eos = true;
                blockCount = 0;
                lookahead = -1;
                }

            ch = ((nextOut < blockCount) ? (outb[nextOut++] & 0x000000ff) : -1);
            }

        return ch;
        }

    @Override
    public synchronized int read(byte[] array, int offset, int length)
        throws IOException
        {
        assertOpen();
        if (array == null)
            throw new NullPointerException();
        if ((offset < 0) || (length < 0) || ((offset + length) < 0) || (array.length < (offset + length)))
            throw new IndexOutOfBoundsException(String.format("Defective range: size = %d, offset = %d, length = %d.", array.length, offset, length));
        if (length == 0)
            return 0;

        skipOK = false;
        int ch = read();
        if (ch < 0)
            return ch;

        array[offset] = ((byte) ch);
        int cnt = 1;

        try{
            while (cnt < length)
                {
                ch = read();
                if (ch < 0)
                    return cnt;
                array[offset + (cnt++)] = ((byte) ch);
                }
        } catch (IOException ignored) { }

        return cnt;
        }

    @Override
    public synchronized void reset()
        throws IOException
        {
        assertOpen();
        }

    @Override
    public synchronized long skip(long count)
        throws IOException
        {
        assertOpen();
        skipOK = false;
        long cnt;
        for (cnt = 0; cnt < count && (read() >= 0); ++cnt)
        {
            // Nothing to do here.
        }
        return cnt;
        }

    public synchronized void skipHeader()
        throws IOException
        {
        assertOpen();
        if (!skipOK)
            throw new IllegalStateException("Stream data already consumed.");
        int ch = read();
        while ((ch != -1) && (ch != '\r') && ch != '\n')
            {
            ch = read();
            }
        if (ch == '\r')
            {
            int la = read();
            if ((la != '\n') && (la != -1))
                skipLookahead = la;
            }
        }
    }
