package com.dorlera.security;

import javax.crypto.Cipher;

/**
 * Direction of a {@link CipherFilterFactory}'s filters.
 */
public enum CipherMode
    {
    ENCRYPT(Cipher.ENCRYPT_MODE),
    DECRYPT(Cipher.DECRYPT_MODE);

    private final int jceMode;

    private CipherMode(int jceMode)
        {
        this.jceMode = jceMode;
        }

    /** @return the matching {@link Cipher} operation mode. */
    public int toJCECipherMode()
        {
        return jceMode;
        }
    }
