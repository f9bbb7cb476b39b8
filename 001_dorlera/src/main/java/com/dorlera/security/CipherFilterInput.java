package com.dorlera.security;

/**
 * What a {@link CipherFilterFactory} needs to make its key: the credentials
 * of the PKCS12 keystore named by {@link CipherFilterFactory#vueKeyStoreProperty}
 * and the key material processed with the private key found there.
 */
public interface CipherFilterInput
    {
    String getKeyStorePassword();

    /** @return alias of the private key entry in the keystore. */
    String getKeystoreEntryName();

    String getPrivateKeyPassword();

    /** @return bytes whose RSA transform with the private key gives the AES key. */
    byte[] getKeyMaterial();
    }
