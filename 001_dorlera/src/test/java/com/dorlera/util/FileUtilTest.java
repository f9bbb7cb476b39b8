/*
 * Checks the file helpers against a temporary directory: copying, reading text, temporary files,
 * recursive deletion, zip archives, symbolic path names, path-list lookup and uudecoding. Most
 * tests build files with the write helper, call one FileUtil method and inspect the result on
 * disk. The symbolic path test points the JVM-wide configuration-directory property at the
 * temporary directory and restores it afterwards.
 */
package com.dorlera.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilTest
{
    /**
     * Creates missing parent folders first; Files.writeString writes the text as UTF-8.
     */
    private static File write(File f, String text) throws IOException
    {
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), text);
        return f;
    }

    @Test
    void copiesReadsDeletesAndMakesTemporaryFiles(@TempDir Path dir) throws IOException
    {
        final File src = write(dir.resolve("a/src.txt").toFile(), "caf\u00e9 \u20ac");
        final File dst = dir.resolve("a/b/dst.txt").toFile();
        dst.getParentFile().mkdirs();
        FileUtil.copy(src, dst);
        // The non-ASCII text must survive the byte copy and be decoded back as UTF-8.
        assertEquals("caf\u00e9 \u20ac", FileUtil.readTextFromFile(dst, "UTF-8"));

        final File tmp = FileUtil.createTemporaryFile(dir.toFile(), "txt", false);
        assertTrue(tmp.isFile());
        // Only the new temporary file may be listed, not src.txt in subfolder a.
        assertArrayEquals(new File[] { tmp }, FileUtil.findTemporaryFiles(dir.toFile(), ".txt"));

        final File kept = write(dir.resolve("kept/k.txt").toFile(), "k");
        // A link inside a points at the folder holding kept; deleting a must remove the link
        // without following it, so kept survives.
        Files.createSymbolicLink(dir.resolve("a/link"), kept.getParentFile().toPath());
        assertTrue(FileUtil.delete(dir.resolve("a").toFile()));
        assertFalse(dir.resolve("a").toFile().exists());
        assertTrue(kept.isFile());
    }

    @Test
    void zipsACollectionAndExpandsItElsewhere(@TempDir Path dir) throws IOException
    {
        final File root = dir.resolve("src").toFile();
        write(new File(root, "top.txt"), "top");
        write(new File(root, "sub/deep.txt"), "deep");
        write(new File(root, "skip/no.txt"), "no");
        // Every file is accepted and every folder entered except skip, so the archive holds only
        // top.txt and sub/deep.txt.
        final FileCollection files = new FileCollection(root, new FileCollectionSelector()
        {
            public boolean accept(File f) { return true; }
            public boolean descend(File d) { return !d.getName().equals("skip"); }
        });
        final File zip = dir.resolve("out.zip").toFile();
        FileUtil.makeZipArchive(zip, files);

        final File base = dir.resolve("expanded").toFile();
        // Expanding into a different folder must recreate the relative paths below the archive's
        // root.
        FileUtil.expandZipArchive(zip, base);
        assertEquals("top", Files.readString(base.toPath().resolve("top.txt")));
        assertEquals("deep", Files.readString(base.toPath().resolve("sub/deep.txt")));
        assertFalse(new File(base, "skip").exists());
    }

    @Test
    void refusesZipEntriesOutsideTheBase(@TempDir Path dir) throws IOException
    {
        final File zip = dir.resolve("evil.zip").toFile();
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip)))
        {
            // An entry name that climbs above the expansion base must make expandZipArchive throw
            // ZipException without writing the file beside base.
            zos.putNextEntry(new ZipEntry("../evil.txt"));
            zos.write("x".getBytes(StandardCharsets.US_ASCII));
            zos.closeEntry();
        }
        assertThrows(ZipException.class, () -> FileUtil.expandZipArchive(zip, dir.resolve("base").toFile()));
        assertFalse(dir.resolve("evil.txt").toFile().exists());
    }

    @Test
    void resolvesSymbolicPathsFromConfiguration(@TempDir Path dir) throws Exception
    {
        // The properties file is looked up in the folder named by CFG_DIR_PROPERTY, and it maps
        // the name share to a path.
        final File section = write(dir.resolve(".SymbolicPath.properties").toFile(), "share=/srv/share\n");
        final String old = System.setProperty(Environment.CFG_DIR_PROPERTY, dir.toString());
        try
        {
            // %share% is replaced by its value, and %% stands for a single percent sign.
            assertEquals("/srv/share/x/100%.png", FileUtil.resolveSymbolicPath("%share%/x/100%%.png"));

            write(section, "share=/mnt/other\n");
            // Moving the modification time a minute ahead makes it differ from the one seen at the
            // first read, and the new value must then be used.
            section.setLastModified(System.currentTimeMillis() + 60000);
            assertEquals("/mnt/other/f", FileUtil.resolveSymbolicPath("%share%/f"));

            // An unknown name, a name with no closing percent sign and a lone trailing percent
            // sign each raise ParseException, as does a lookup after the file is deleted.
            assertThrows(ParseException.class, () -> FileUtil.resolveSymbolicPath("%nope%/f"));
            assertThrows(ParseException.class, () -> FileUtil.resolveSymbolicPath("%share/f"));
            assertThrows(ParseException.class, () -> FileUtil.resolveSymbolicPath("f%"));

            Files.delete(section.toPath());
            assertThrows(ParseException.class, () -> FileUtil.resolveSymbolicPath("%share%/f"));
        }
        finally
        {
            if (old == null) System.clearProperty(Environment.CFG_DIR_PROPERTY);
            else System.setProperty(Environment.CFG_DIR_PROPERTY, old);
        }
    }

    @Test
    void findsFileInPathList(@TempDir Path dir) throws IOException
    {
        final File a = dir.resolve("a").toFile(), b = dir.resolve("b").toFile(), c = dir.resolve("c").toFile();
        a.mkdirs();
        write(new File(b, "h1-find-me.cfg"), "b");
        write(new File(c, "h1-find-me.cfg"), "c");
        // The entries are searched in order: a lacks the file, so b's copy wins over c's, and a
        // name found nowhere gives null.
        final String path = a + File.pathSeparator + b + File.pathSeparator + c;
        assertEquals(new File(b, "h1-find-me.cfg"), FileUtil.findFileInPath(path, "h1-find-me.cfg"));
        assertNull(FileUtil.findFileInPath(path, "h1-missing.cfg"));
    }

    private static byte[] uudecode(String text) throws IOException
    {
        final ByteArrayOutputStream sink = new ByteArrayOutputStream();
        // The helper never flushes the BufferedOutputStream, so the bytes only reach the sink if
        // uudecodeToStream flushes or closes it.
        FileUtil.uudecodeToStream(new BufferedReader(new StringReader(text)), new BufferedOutputStream(sink));
        return sink.toByteArray();
    }

    @Test
    void uudecodesStandardInput() throws IOException
    {
        final byte[] expected = new byte[60];
        for (int i = 0; i < expected.length; i++)
            expected[i] = (byte) i;
        // The first input must decode to the bytes 0 to 59; the second input has a line before
        // begin that must be skipped.
        assertArrayEquals(expected, uudecode("begin 644 data.bin\nM``$\"`P0%!@<(\"0H+#`T.#Q`1$A,4%187&!D:&QP='A\\@(2(C)\"4F)R@I*BLL\n/+2XO,#$R,S0U-C<X.3H[\n`\nend\n"));
        assertArrayEquals("Hi!!".getBytes(StandardCharsets.US_ASCII), uudecode("header\nbegin 600 x\n$2&DA(0  \n \nend\n"));
        // A malformed data line and input without a begin line must both fail with IOException.
        assertThrows(IOException.class, () -> uudecode("begin 644 x\n$2&DA\n \nend\n"));
        assertThrows(IOException.class, () -> uudecode("no data\n"));
    }
}
