package com.dorlera.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The block cipher of a Haze body: AES on whole blocks, keyed from the
 * timestamp text of the stream's header as stored
 * ({@value HazeOutputStream#TS_FORMAT}), whatever the reader's time zone.
 */
final class HazeCipher
    {
    private static final int BLOCK_SIZE = 16;

    private final Cipher encryptor;
    private final Cipher decryptor;

    HazeCipher(String ts)
        {
        try
            {
            final SecretKeySpec key = HazeOutputStream.makeKey(ts.getBytes(StandardCharsets.US_ASCII));
            encryptor = Cipher.getInstance("AES/ECB/NoPadding");
            encryptor.init(Cipher.ENCRYPT_MODE, key);
            decryptor = Cipher.getInstance("AES/ECB/NoPadding");
            decryptor.init(Cipher.DECRYPT_MODE, key);
            }
        catch (GeneralSecurityException ex)
            {
            throw new IllegalStateException("AES not available.", ex);
            }
        }

    int getBlockSize()
        {
        return BLOCK_SIZE;
        }

    /**
     * Decrypts {@code len} bytes, a whole number of blocks.
     */
    void decrypt(byte[] in, int inOff, byte[] out, int outOff, int len)
        {
        run(decryptor, in, inOff, out, outOff, len);
        }

    /**
     * Encrypts {@code len} bytes, a whole number of blocks.
     */
    void encrypt(byte[] in, int inOff, byte[] out, int outOff, int len)
        {
        run(encryptor, in, inOff, out, outOff, len);
        }

    private static void run(Cipher c, byte[] in, int inOff, byte[] out, int outOff, int len)
        {
        try
            {
            c.doFinal(in, inOff, len, out, outOff);
            }
        catch (GeneralSecurityException ex)
            {
            throw new IllegalArgumentException("Not whole blocks: " + len + " bytes.", ex);
            }
        }
    }
