package com.dorlera.security;

import com.dorlera.util.Date;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Writes a Haze-protected stream, which {@link HazeInputStream} reads: the
 * Base64 text (MIME lines) of a timestamp header
 * {@value #TS_FORMAT} encrypted with a key cipher, followed by a line break
 * and the data, block-encrypted with a {@link HazeCipher} keyed from that
 * timestamp; the last block is padded with zero bytes.
 */
public final class HazeOutputStream
    extends FilterOutputStream
    {
    /** Timestamp header pattern; its length is also the encrypted header size. */
    static final String TS_FORMAT = "#+yyyy/MM/dd HH:mm:ss";

    private static final byte[] EOL = { (byte) '\r', (byte) '\n' };

    /**
     * Length-keeping ciphers for the header, tried in order by readers; a
     * writer uses the first.
     */
    static final KeyCipher[] keyCiphers = { new KeyCipher(TS_FORMAT) };

    private final Base64Encoder encoder;
    private final Date timestamp;

    private HazeCipher cipher;
    private byte[] block;
    private int blockCount;
    private boolean closed;

    /**
     * Protects data with the current time (to the second) as timestamp.
     */
    public HazeOutputStream(OutputStream out)
        {
        this(out, Date.now());
        }

    /**
     * Protects data with the given timestamp; only its seconds count.
     */
    public HazeOutputStream(OutputStream out, Date timestamp)
        {
        super(out);
        this.timestamp = timestamp;
        this.encoder = new Base64Encoder(true)
            {
            @Override
            protected void write(byte[] array, int count)
                throws IOException
                {
                HazeOutputStream.this.out.write(array, 0, count);
                }

            @Override
            protected void close()
                throws IOException
                {
                HazeOutputStream.this.out.close();
                }
            };
        }

    private void writeHeader()
        throws IOException
        {
        final String ts = timestamp.format(new SimpleDateFormat(TS_FORMAT));
        encoder.encode(keyCiphers[0].encrypt(ts.getBytes(StandardCharsets.US_ASCII)));
        cipher = new HazeCipher(ts);
        block = new byte[cipher.getBlockSize()];
        write(EOL, 0, EOL.length);
        }

    @Override
    public void write(int b)
        throws IOException
        {
        write(new byte[] { (byte) b }, 0, 1);
        }

    @Override
    public void write(byte[] array, int offset, int length)
        throws IOException
        {
        if (closed)
            throw new IOException("Stream closed.");
        if (cipher == null)
            writeHeader();
        for (int i = 0; i < length; i++)
            {
            block[blockCount++] = array[offset + i];
            if (blockCount == block.length)
                writeBlock();
            }
        }

    private void writeBlock()
        throws IOException
        {
        final byte[] outb = new byte[block.length];
        cipher.encrypt(block, 0, outb, 0, block.length);
        encoder.encode(outb);
        java.util.Arrays.fill(block, (byte) 0);
        blockCount = 0;
        }

    /**
     * Flushes the underlying stream with the Base64 text encoded so far. The
     * encoder keeps the bytes of an unfinished three-byte group, so a reader
     * of the flushed stream gets the whole blocks of the data (which begins
     * with the header's line break) in steps of three blocks, 48 bytes; the
     * rest waits for more data or {@link #close}.
     */
    @Override
    public void flush()
        throws IOException
        {
        out.flush();
        }

    /**
     * Writes the header if nothing was written, pads and writes the last
     * block, ends the Base64 text and closes the underlying stream.
     */
    @Override
    public void close()
        throws IOException
        {
        if (closed)
            return;
        if (cipher == null)
            writeHeader();
        if (blockCount > 0)
            writeBlock();
        closed = true;
        encoder.flush();
        }

    static SecretKeySpec makeKey(byte[] seed)
        {
        try
            {
            final byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed);
            return new SecretKeySpec(digest, 0, 16, "AES");
            }
        catch (GeneralSecurityException ex)
            {
            throw new IllegalStateException("SHA-256 not available.", ex);
            }
        }

    /**
     * Encrypts and decrypts a header keeping its length (AES in counter
     * mode), keyed from a seed.
     */
    static final class KeyCipher
        {
        private final SecretKeySpec key;

        KeyCipher(String seed)
            {
            key = makeKey(seed.getBytes(StandardCharsets.US_ASCII));
            }

        byte[] encrypt(byte[] header)
            {
            return run(Cipher.ENCRYPT_MODE, header);
            }

        byte[] decrypt(byte[] header)
            {
            return run(Cipher.DECRYPT_MODE, header);
            }

        private byte[] run(int mode, byte[] header)
            {
            try
                {
                final Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
                c.init(mode, key, new IvParameterSpec(new byte[16]));
                return c.doFinal(header);
                }
            catch (GeneralSecurityException ex)
                {
                throw new IllegalStateException("AES not available.", ex);
                }
            }
        }
    }
