/*
 * Wraps streams in JCE cipher streams that use an AES key derived on every call. A PKCS12
 * keystore, whose path comes from a system property, is opened with passwords supplied by the
 * input object. Its private-key entry initializes an RSA cipher, and the RSA output over the
 * supplied key material is cut to 16 bytes to form the AES key. Each filter request repeats the
 * whole derivation and rereads the keystore file, and every checked failure is rethrown as a
 * RuntimeException.
 */
package com.dorlera.security;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CipherFilterFactory implements FilterFactory
    {
    /**
     * System property whose value must be the keystore file path; makeCipher throws if it is
     * unset.
     */
    public final static String vueKeyStoreProperty = "vue.vts.keystore";

    private final CipherFilterInput cipherInput;
    /**
     * Turned into a JCE mode constant on every filter request, so input and output filters share
     * the same mode.
     */
    private final CipherMode cipherMode;

    public CipherFilterFactory(CipherFilterInput cipherInput, CipherMode mode)
        {
        this.cipherInput = cipherInput;
        cipherMode = mode;
        }

    public InputStream makeInputFilter(InputStream source)
        {
        // A new cipher is built for each stream, so keystore or key problems surface here as
        // RuntimeException rather than IOException.
        return new CipherInputStream(source, makeCipher(cipherInput, cipherMode.toJCECipherMode()));
        }

    public OutputStream makeOutputFilter(OutputStream sink)
        {
        return new CipherOutputStream(sink, makeCipher(cipherInput, cipherMode.toJCECipherMode()));
        }

    /**
     * Returns an AES cipher initialized with the given JCE mode, using the derivation steps below
     * in strict order: keystore, private key, RSA, AES key.
     */
    private static Cipher makeCipher(CipherFilterInput cipherInput, int mode) {
        final String keystorePath = System.getProperty(vueKeyStoreProperty);
        if (keystorePath == null) {
            throw new RuntimeException("Keystore property (" + vueKeyStoreProperty + ") not supplied.");
        }
        // Load the PrivateKey. In order to do this, we first have to use
        // a KeyStore object to access the keystore.
        final KeyStore storage;
        try {
            storage = KeyStore.getInstance("PKCS12");
        } catch (KeyStoreException ex) {
            throw new RuntimeException("Failed to instantiate PKCS12 Keystore.", ex);
        }

        final PrivateKey privateKey;
        try {
            // Try-with-resources closes the keystore file even when load throws.
            try (FileInputStream keystoreStream = new FileInputStream(keystorePath)) {
                storage.load(keystoreStream, cipherInput.getKeyStorePassword().toCharArray());
            }
            // The entry name and the private-key password are separate from the keystore password
            // used just above.
            final KeyStore.Entry entry = storage.getEntry(cipherInput.getKeystoreEntryName(),
                    new KeyStore.PasswordProtection(cipherInput.getPrivateKeyPassword().toCharArray())
            );
            // A missing entry or one of another type fails here or on the next line, and the
            // failure is wrapped by the catch below.
            final KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) entry;
            privateKey = privateKeyEntry.getPrivateKey();
        } catch (Exception ex) {
            throw new RuntimeException("Failed to retrieve privateKey", ex);
        }

        final Cipher rsaCipher;
        try {
            rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsaCipher.init(Cipher.ENCRYPT_MODE, privateKey);
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException("Failed to instantiate RSA cipher", ex);
        } catch (NoSuchPaddingException ex) {
            throw new RuntimeException("Failed to instantiate RSA cipher", ex);
        } catch (InvalidKeyException ex) {
            throw new RuntimeException("Failed to initialize RSA cipher", ex);
        }

        final byte aesKeyMaterial[];
        // A 16-byte buffer, so the resulting AES key is 128 bits.
        byte fullKeyMaterial[] = new byte[16];
        try {
            // An RSA output shorter than 16 bytes makes the copy below throw an
            // IndexOutOfBoundsException, which these handlers do not catch.
            aesKeyMaterial = rsaCipher.doFinal(cipherInput.getKeyMaterial());
            // Only the first 16 bytes of the RSA output form the AES key.
            System.arraycopy(aesKeyMaterial, 0, fullKeyMaterial, 0, 16);

        } catch (IllegalBlockSizeException ex) {
            throw new RuntimeException("Illegal block size for RSA cipher", ex);
        } catch (BadPaddingException ex) {
            throw new RuntimeException("Bad padding for RSA cipher", ex);
        }

        final SecretKey aesCipherKey = new SecretKeySpec(fullKeyMaterial, "AES");

        try {
            final Cipher cipher = Cipher.getInstance("AES");
            // The caller-supplied mode decides whether the returned cipher encrypts or decrypts.
            cipher.init(mode, aesCipherKey);
            return cipher;
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException("Failed to instantiate AES cipher", ex);
        } catch (NoSuchPaddingException ex) {
            throw new RuntimeException("Failed to instantiate AES cipher", ex);
        } catch (InvalidKeyException ex) {
            throw new RuntimeException("Failed to initialize AES cipher", ex);
        }
    }
}
