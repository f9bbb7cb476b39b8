/*
 * Checks that cipher filters built from a keystore entry round-trip data and refuse to work
 * without a keystore. The first test makes a real PKCS12 store with the running JDK's keytool and
 * points the factory's system property at it. It seals bytes through an encrypting output filter
 * and reads them back through a decrypting input filter. The property is JVM-wide, so each test
 * puts its earlier value back in a finally block.
 */
package com.dorlera.security;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CipherFilterFactoryTest
{
    /**
     * The entry name and both passwords must match the alias, -storepass and -keypass passed to
     * keytool below, or the key cannot be found in the store.
     */
    private static final CipherFilterInput INPUT = new CipherFilterInput()
    {
        public String getKeyStorePassword() { return "storepass"; }
        public String getKeystoreEntryName() { return "delivery"; }
        public String getPrivateKeyPassword() { return "storepass"; }
        public byte[] getKeyMaterial() { return "key material".getBytes(StandardCharsets.US_ASCII); }
    };

    @Test
    void encryptsAndDecryptsWithKeyFromKeystore(@TempDir Path dir) throws Exception
    {
        final File store = dir.resolve("test.p12").toFile();
        final Process p = new ProcessBuilder(
            Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
            "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-alias", "delivery",
            "-dname", "CN=test", "-storetype", "PKCS12", "-keystore", store.getPath(),
            "-storepass", "storepass", "-keypass", "storepass", "-validity", "2")
            .redirectErrorStream(true).start();
        // Draining the merged output before waitFor keeps keytool from blocking on a full pipe;
        // exit code 0 means the store was written.
        p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());

        final byte[] data = "Results 42, candidate 7".getBytes(StandardCharsets.US_ASCII);
        final String old = System.setProperty(CipherFilterFactory.vueKeyStoreProperty, store.getPath());
        try
        {
            final ByteArrayOutputStream sink = new ByteArrayOutputStream();
            try (OutputStream out = new CipherFilterFactory(INPUT, CipherMode.ENCRYPT).makeOutputFilter(sink))
            {
                out.write(data);
            }
            final byte[] sealed = sink.toByteArray();
            // The 23 plain bytes must come out as exactly 32 sealed bytes, and the first 23 of
            // those must differ from the plain text.
            assertEquals(32, sealed.length);
            assertFalse(Arrays.equals(data, Arrays.copyOf(sealed, data.length)));

            try (InputStream in = new CipherFilterFactory(INPUT, CipherMode.DECRYPT)
                     .makeInputFilter(new ByteArrayInputStream(sealed)))
            {
                assertArrayEquals(data, in.readAllBytes());
            }
        }
        finally
        {
            if (old == null) System.clearProperty(CipherFilterFactory.vueKeyStoreProperty);
            else System.setProperty(CipherFilterFactory.vueKeyStoreProperty, old);
        }
    }

    @Test
    void refusesWithoutKeystoreProperty()
    {
        // clearProperty returns the earlier value, or null, so the value is only put back when one
        // existed.
        final String old = System.clearProperty(CipherFilterFactory.vueKeyStoreProperty);
        try
        {
            assertThrows(RuntimeException.class,
                () -> new CipherFilterFactory(INPUT, CipherMode.ENCRYPT).makeOutputFilter(new ByteArrayOutputStream()));
        }
        finally
        {
            if (old != null) System.setProperty(CipherFilterFactory.vueKeyStoreProperty, old);
        }
    }
}
