package vue.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorlera.util.FileCollection;
import com.dorlera.util.FileCollectionSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilTest {
    @TempDir
    Path dir;

    @Test
    void copiesReadsAndDeletesFiles() throws Exception {
        File tree = FileUtil.ensureDirectory(dir.resolve("a/b").toFile());
        File source = new File(tree, "s.txt");
        FileUtil.writeBytes(source, "h\u00e9".getBytes(StandardCharsets.UTF_8));
        File copy = new File(tree, "c.txt");
        FileUtil.copyFile(source, copy);
        assertEquals("h\u00e9", FileUtil.readTextFromFile(copy, "UTF-8"));
        assertEquals("txt", FileUtil.getExtension(copy));
        assertEquals(new File(tree, "c.log"), FileUtil.changeExtension(copy, "log"));
        String path = dir.resolve("none") + File.pathSeparator + tree;
        assertEquals(copy, FileUtil.findFile(path, "c.txt"));
        assertEquals(null, FileUtil.findFile(path, "absent.txt"));

        File a = dir.resolve("a").toFile();
        assertTrue(FileUtil.deleteContents(a));
        assertTrue(a.isDirectory());
        assertEquals(0, a.list().length);
        assertThrows(java.io.FileNotFoundException.class, () -> FileUtil.deleteContents(writeFile()));
        assertTrue(FileUtil.deleteRecursively(a));
        assertFalse(a.exists());
    }

    private File writeFile() throws Exception {
        File f = dir.resolve("f").toFile();
        FileUtil.writeBytes(f, new byte[] {1});
        return f;
    }

    @Test
    void zipsAndUnzipsATree() throws Exception {
        File root = FileUtil.ensureDirectory(dir.resolve("src/sub").toFile()).getParentFile();
        Files.writeString(root.toPath().resolve("top.txt"), "top");
        Files.writeString(root.toPath().resolve("sub/low.txt"), "low");
        File zip = dir.resolve("out.zip").toFile();
        FileUtil.zip(zip, new FileCollection(root, new FileCollectionSelector() {
            public boolean accept(File f) {
                return true;
            }

            public boolean descend(File d) {
                return true;
            }
        }));

        File dest = dir.resolve("dest").toFile();
        FileUtil.unzip(zip, dest);
        assertEquals("low", Files.readString(dest.toPath().resolve("sub/low.txt")));
        assertEquals("top", Files.readString(dest.toPath().resolve("top.txt")));

        File flat = dir.resolve("flat").toFile();
        FileUtil.unzip(zip, flat, false);
        assertEquals("low", Files.readString(flat.toPath().resolve("low.txt")));
    }

    @Test
    void refusesAnEntryOutsideTheDestination() throws Exception {
        File zip = dir.resolve("evil.zip").toFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("../evil.txt"));
            out.write(1);
            out.closeEntry();
        }
        assertThrows(ZipException.class, () -> FileUtil.unzip(zip, dir.resolve("dest").toFile()));
        assertFalse(dir.resolve("evil.txt").toFile().exists());
    }

    @Test
    void expandsSymbolicNames() throws Exception {
        Properties cfg = new Properties();
        cfg.setProperty("ROOT", "/opt/exam");
        assertEquals("/opt/exam/data/100%", FileUtil.expandProperties(cfg, "%ROOT%/data/100%%"));
        assertThrows(ParseException.class, () -> FileUtil.expandProperties(cfg, "x/%NONE%"));
        assertThrows(ParseException.class, () -> FileUtil.expandProperties(cfg, "%ROOT"));
    }
}
