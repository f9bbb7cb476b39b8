/*
 * Exercises the Haze stream pair, which stores text behind a timestamp header and reads it back.
 * HazeOutputStream takes the sink and an optional timestamp. HazeInputStream can report that
 * timestamp, drop the header with skipHeader, or return header and text together. The tests cover
 * a full round trip, what a reader sees of a stream that was only flushed, reading under another
 * default time zone, and refusal of Base64 input that HazeOutputStream did not write.
 */
package com.dorlera.security;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dorlera.util.Date;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class HazeStreamTest
{
    private static final String TEXT = "line one\nline two, a little longer than one block\n";

    /**
     * Closing the stream in the try block completes the output before the sink's bytes are taken.
     */
    private static byte[] protect(Date ts, String text) throws IOException
    {
        final ByteArrayOutputStream sink = new ByteArrayOutputStream();
        try (OutputStream out = new HazeOutputStream(sink, ts))
        {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return sink.toByteArray();
    }

    @Test
    void writesAndReadsProtectedTextWithTimestampHeader() throws Exception
    {
        final Date ts = Date.parse("2021/03/04 05:06:07", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"));
        final byte[] protectedBytes = protect(ts, TEXT);
        // The stored text is Base64, without the plain data in it.
        assertEquals(-1, new String(protectedBytes, StandardCharsets.US_ASCII).indexOf("line"));

        final HazeInputStream in = new HazeInputStream(new ByteArrayInputStream(protectedBytes));
        // The header's timestamp can be read before skipHeader and must equal the writer's
        // timestamp exactly.
        assertEquals(ts.getTime(), in.getTimestamp().getTime());
        in.skipHeader();
        assertEquals(TEXT, new String(in.readAllBytes(), StandardCharsets.UTF_8));

        final HazeInputStream whole = new HazeInputStream(new ByteArrayInputStream(protectedBytes));
        // Without skipHeader, the reader returns the header as a text line, made of #+, the
        // timestamp in yyyy/MM/dd HH:mm:ss form and CRLF, followed by the text.
        assertEquals("#+2021/03/04 05:06:07\r\n" + TEXT, new String(whole.readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    void aReaderOfAFlushedStreamGetsItsWholeBlocksInStepsOfThree() throws Exception
    {
        final String text = TEXT + TEXT;
        final byte[] data = text.getBytes(StandardCharsets.UTF_8);
        final ByteArrayOutputStream sink = new ByteArrayOutputStream();
        // The stream is never closed, so each flush must push data through the
        // BufferedOutputStream to the sink for readFlushed to see it.
        final OutputStream out = new HazeOutputStream(new BufferedOutputStream(sink));
        // with the header's line break, 30 bytes are one whole block and 62 three
        out.write(data, 0, 30);
        out.flush();
        // After 30 bytes, only the first 14 characters are readable, and after 32 more bytes the
        // first 46; the rest of what was written is not yet readable.
        assertEquals(text.substring(0, 14), readFlushed(sink));
        out.write(data, 30, 32);
        out.flush();
        assertEquals(text.substring(0, 46), readFlushed(sink));
    }

    private static String readFlushed(ByteArrayOutputStream sink) throws IOException
    {
        final HazeInputStream in = new HazeInputStream(new ByteArrayInputStream(sink.toByteArray()));
        in.skipHeader();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    void readsTheSameBytesInAnotherTimeZone() throws Exception
    {
        final TimeZone zone = TimeZone.getDefault();
        try
        {
            // The data is written while UTC is the default zone and read under another default
            // zone, so reading must not depend on the zone in force when writing.
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            // an hour that Berlin skips
            final byte[] protectedBytes = protect(Date.parse("2026/03/29 02:30:00", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")), TEXT);
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
            final HazeInputStream in = new HazeInputStream(new ByteArrayInputStream(protectedBytes));
            in.skipHeader();
            assertEquals(TEXT, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        finally
        {
            // TimeZone.setDefault changes the default for the whole JVM, so the original zone is
            // restored in finally.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    void refusesInputThatIsNotHaze()
    {
        final byte[] plain = java.util.Base64.getEncoder().encode(TEXT.getBytes(StandardCharsets.US_ASCII));
        // Both Base64 of plain text and a short Base64 string must fail with IOException on the
        // first read.
        assertThrows(IOException.class, () -> new HazeInputStream(new ByteArrayInputStream(plain)).read());
        assertThrows(IOException.class, () -> new HazeInputStream(new ByteArrayInputStream("QUJD".getBytes())).read());
    }
}
