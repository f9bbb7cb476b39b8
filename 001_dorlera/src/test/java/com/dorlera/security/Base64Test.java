/*
 * Round-trips data through Base64Encoder and Base64InputStream. The encode helper feeds an encoder
 * in chunks and collects its text in memory, and decode reads that text back through the decoding
 * stream. The tests compare the encoder's output with the JDK MIME encoder and check what the
 * decoder refuses.
 */
package com.dorlera.security;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

import org.junit.jupiter.api.Test;

class Base64Test
{
    private static byte[] encode(byte[] data, int chunk) throws IOException
    {
        final ByteArrayOutputStream sink = new ByteArrayOutputStream();
        final Base64Encoder enc = new Base64Encoder(true)
        {
            protected void write(byte[] array, int count) { sink.write(array, 0, count); }
            protected void close() { }
        };
        // Chunks of five bytes split three-byte groups, so the encoder must carry partial groups
        // between calls.
        for (int i = 0; i < data.length; i += chunk)
            enc.encode(data, i, Math.min(chunk, data.length - i));
        enc.flush();
        return sink.toByteArray();
    }

    private static byte[] decode(byte[] text) throws IOException
    {
        try (InputStream in = new Base64InputStream(new ByteArrayInputStream(text)))
        {
            return in.readAllBytes();
        }
    }

    @Test
    void encodesMimeLinesAndDecodesThemBack() throws IOException
    {
        final Random r = new Random(7);
        // The lengths 56, 57 and 58 lie around 57 bytes, the most one 76-character MIME line
        // holds.
        for (int len : new int[] { 0, 1, 2, 3, 56, 57, 58, 200 })
        {
            final byte[] data = new byte[len];
            r.nextBytes(data);
            final byte[] text = encode(data, 5);
            final String mime = Base64.getMimeEncoder().encodeToString(data);
            assertEquals(mime.isEmpty() ? "" : mime + "\r\n", new String(text, StandardCharsets.US_ASCII));
            assertArrayEquals(data, decode(text));
        }
    }

    @Test
    void decoderRefusesWhatIsNotBase64() throws IOException
    {
        // The '*' character has no entry in the decode table, so decoding fails.
        assertThrows(IOException.class, () -> decode("QUJD*A==".getBytes(StandardCharsets.US_ASCII)));
        // The symbols QUJD decode to ABC, and the lone R then hits end of input with one symbol,
        // which is truncated data.
        assertThrows(IOException.class, () -> decode("QUJDR".getBytes(StandardCharsets.US_ASCII)));
        // The decoder skips CR and LF as white space, and the pad stops the group after Q, U and
        // I. Q=16 and U=20 give (16<<2)|(20>>>4)=65, which is 'A'. U=20 and I=8 give
        // (20<<4)|(8>>>2), whose low byte is 66, which is 'B'.
        assertArrayEquals("AB".getBytes(StandardCharsets.US_ASCII), decode("QU\r\nI=".getBytes(StandardCharsets.US_ASCII)));
    }
}
