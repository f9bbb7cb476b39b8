/*
 * Checks exchange files both ways: a file written through EncodingOutputStream loads with
 * ExchangeFile.load and gives back its entries, values and descriptions in order. A plain-text
 * file is refused on load. An entry with no value fails only when its value is asked for.
 * ExchangeTable finds fields by header name and rejects malformed tables.
 */
package vue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.BufferedReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import vue.core.EncodingOutputStream;
import vue.core.xfile.ExchangeEntry;
import vue.core.xfile.ExchangeFileException;
import vue.core.xfile.ExchangeTable;

class ExchangeFileTest {
    @TempDir
    Path dir;

    /** Written in the protected form by EncodingOutputStream, read back by ExchangeFile.load. */
    @Test
    void writesAndLoadsAProtectedExchangeFile() throws Exception {
        Path file = dir.resolve("install.xch");
        try (OutputStream out = new EncodingOutputStream(Files.newOutputStream(file))) {
            // The text holds a comment line, a header, a blank line and two entries; the second
            // has no description.
            out.write("# settings\nkey\tvalue\tdescription\n\nzoom\t150\tZoom factor\nlanguage\ten\n".getBytes());
        }

        ExchangeFile loaded = ExchangeFile.load(file.toFile());
        assertEquals("install.xch", loaded.getName());
        // The iterator yields only zoom and then language, so the comment, the blank line and the
        // header are not entries.
        Iterator<ExchangeEntry> entries = loaded.entries();
        ExchangeEntry zoom = entries.next();
        assertEquals("zoom", zoom.getKey());
        assertEquals("150", loaded.getValue(zoom));
        assertEquals("Zoom factor", loaded.getDescription(zoom));
        ExchangeEntry language = entries.next();
        assertEquals("en", loaded.getValue(language));
        // A missing trailing description reads as an empty string, not as an error.
        assertEquals("", loaded.getDescription(language));
        assertFalse(entries.hasNext());
    }

    @Test
    void refusesAnUnprotectedFileAndAnEntryWithoutValue() throws Exception {
        Path plain = dir.resolve("plain.xch");
        Files.writeString(plain, "key\tvalue\nzoom\t150\n");
        // The same kind of tab-separated text, when not written through EncodingOutputStream, is
        // refused as a whole.
        assertThrows(ExchangeFileException.class, () -> ExchangeFile.load(plain.toFile()));

        ExchangeFile file = new ExchangeFile("x");
        // read accepts the entry without a value; the failure comes later, from getValue.
        file.read(new BufferedReader(new StringReader("key\tvalue\nzoom\n")));
        assertThrows(ExchangeFileException.class, () -> file.getValue(file.findRow("zoom")));
    }

    @Test
    void readsFieldsByNameAndRefusesMalformedTables() throws Exception {
        ExchangeTable table = new ExchangeTable();
        table.read(new BufferedReader(new StringReader("id\tname\tlimit\n7\tIntro\t60\n8\tMain\n")));
        assertEquals(2, table.getRowCount());
        // The first header column is the row key and is not a field, so name is field 0 and limit
        // is field 1, and the key column id gives -1.
        assertEquals(1, table.getFieldIndex("limit"));
        assertEquals(-1, table.getFieldIndex("id"));
        assertEquals("60", table.findRow("7").getValue(table.getFieldIndex("limit")));
        // Row 8 has no limit value, and a short row reads the missing field as an empty string.
        assertEquals("", table.getRow(1).getValue(1));
        // A field index of -1 for an unknown name also reads as an empty string.
        assertEquals("", table.getRow(1).getValue(table.getFieldIndex("absent")));
        assertNull(table.findRow("9"));

        // In order, these are refused: empty input, only a comment, a duplicate key, a row wider
        // than the header, a duplicate header name, and an empty key.
        for (String bad : new String[] {"", "# only a comment\n", "id\tname\n7\ta\n7\tb\n", "id\tname\n7\ta\tb\n",
                "id\tid\n", "id\tname\n\tx\n"}) {
            assertThrows(ExchangeFileException.class,
                () -> new ExchangeTable().read(new BufferedReader(new StringReader(bad))), bad);
        }
    }
}
