package com.dorlera.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.UTFDataFormatException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExtendedUTFTest
{
    private static final String SHORT = "a\u0000\u00e9\u20ac\ud83d\ude00z";
    private static final String LONG = "\u20ac".repeat(30000); // 90000 bytes encoded

    @Test
    void streamWritesStandardAndExtendedStringsThatFileReadsBack(@TempDir Path dir) throws Exception
    {
        final File f = dir.resolve("data.bin").toFile();
        try (ExtendedDataOutputStream out = new ExtendedDataOutputStream(new FileOutputStream(f)))
        {
            out.writeInt(7);
            out.writeUTF(SHORT);
            assertTrue(out.isOutputCompatible());
            out.writeUTF(LONG);
            assertFalse(out.isOutputCompatible());
            out.writeLong(-2L);
            assertThrows(IllegalStateException.class, () -> out.setCompatibilityMode(true));
        }
        final ExtendedRandomAccessFile raf = new ExtendedRandomAccessFile(f, "rw");
        try
        {
            assertEquals(7, raf.readInt());
            assertEquals(SHORT, raf.readUTF());
            assertEquals(LONG, raf.readUTF());
            assertEquals(-2L, raf.readLong());

            raf.seek(0);
            raf.writeUTF(LONG);
            raf.writeUTF(SHORT);
            raf.seek(0);
            assertEquals(LONG, raf.readUTF());
            assertEquals(SHORT, raf.readUTF());
        }
        finally
        {
            raf.close();
        }
    }

    @Test
    void compatibleOutputIsReadByDataInputAndByFileAndRefusesLongStrings(@TempDir Path dir) throws Exception
    {
        final String longest = "x".repeat(65535);
        final File f = dir.resolve("compatible.bin").toFile();
        final ExtendedDataOutputStream out = new ExtendedDataOutputStream(new FileOutputStream(f));
        out.setCompatibilityMode(true);
        out.writeUTF(SHORT);
        out.writeUTF(longest);
        assertThrows(UTFDataFormatException.class, () -> out.writeUTF(LONG));
        assertTrue(out.isOutputCompatible());
        out.close();
        final DataInputStream in = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(f.toPath())));
        assertEquals(SHORT, in.readUTF());
        assertEquals(longest, in.readUTF());
        final ExtendedRandomAccessFile raf = new ExtendedRandomAccessFile(f, "r");
        try
        {
            assertEquals(SHORT, raf.readUTF());
            assertEquals(longest, raf.readUTF());
        }
        finally
        {
            raf.close();
        }
    }

    @Test
    void fileRefusesMalformedString(@TempDir Path dir) throws Exception
    {
        final File f = dir.resolve("bad.bin").toFile();
        try (FileOutputStream out = new FileOutputStream(f))
        {
            out.write(new byte[] { 0, 2, (byte) 0xe2, 'x' });
        }
        final ExtendedRandomAccessFile raf = new ExtendedRandomAccessFile(f, "r");
        try
        {
            assertThrows(UTFDataFormatException.class, raf::readUTF);
        }
        finally
        {
            raf.close();
        }
    }
}
