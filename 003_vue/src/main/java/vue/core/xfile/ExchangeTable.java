package vue.core.xfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A keyed table read from the text of an exchange file.
 * <p>
 * Empty lines and lines starting with {@code #} are skipped. The first other
 * line is the header: tab-separated names, the first naming the key column,
 * the others the fields. Every later line is a row: its key, then the values
 * of the fields in header order, tab-separated; values missing at the end of
 * a row are empty. A file without a header, with an empty or repeated name,
 * with a row holding more values than there are fields, or with an empty or
 * repeated key is refused.
 */
public class ExchangeTable {
   private static final String SEPARATOR = "\t";

   private final List<String> fieldNames = new ArrayList<String>();
   private final List<ExchangeEntry> rows = new ArrayList<ExchangeEntry>();
   private final Map<String, ExchangeEntry> rowsByKey = new HashMap<String, ExchangeEntry>();

   /**
    * Reads the header and the rows of the table, replacing what it held.
    *
    * @param reader the text, read to its end; the caller closes it
    * @throws IOException if the text cannot be read
    * @throws ExchangeFileException if the text is malformed
    */
   public void read(BufferedReader reader) throws IOException, ExchangeFileException {
      this.fieldNames.clear();
      this.rows.clear();
      this.rowsByKey.clear();
      String[] header = null;
      int lineNumber = 0;
      for (String line = reader.readLine(); line != null; line = reader.readLine()) {
         lineNumber++;
         if (line.length() == 0 || line.startsWith("#")) {
            continue;
         }
         String[] parts = line.split(SEPARATOR, -1);
         if (header == null) {
            header = parts;
            for (String name : header) {
               if (name.length() == 0 || this.fieldNames.contains(name)) {
                  throw new ExchangeFileException("Line " + lineNumber + ": empty or repeated name \"" + name + "\".");
               }
               this.fieldNames.add(name);
            }
            this.fieldNames.remove(0);
            continue;
         }
         if (parts.length > header.length) {
            throw new ExchangeFileException("Line " + lineNumber + ": " + (parts.length - 1) + " values for "
               + this.fieldNames.size() + " fields.");
         }
         String key = parts[0];
         if (key.length() == 0 || this.rowsByKey.containsKey(key)) {
            throw new ExchangeFileException("Line " + lineNumber + ": empty or repeated key \"" + key + "\".");
         }
         ExchangeEntry row = new ExchangeEntry(key, Arrays.copyOfRange(parts, 1, parts.length));
         this.rows.add(row);
         this.rowsByKey.put(key, row);
      }
      if (header == null) {
         throw new ExchangeFileException("No header.");
      }
   }

   /**
    * @return the row with the given key, or null if there is none
    */
   public ExchangeEntry findRow(String key) {
      return this.rowsByKey.get(key);
   }

   /**
    * @param index index of the row, from 0 in file order
    */
   public ExchangeEntry getRow(int index) {
      return this.rows.get(index);
   }

   public int getRowCount() {
      return this.rows.size();
   }

   /**
    * @return the index of the named field, or -1 if the table has no such field
    */
   public int getFieldIndex(String name) {
      return this.fieldNames.indexOf(name);
   }

   /**
    * @return the rows, in file order
    */
   public Iterator rowIterator() {
      return Collections.unmodifiableList(this.rows).iterator();
   }

   /**
    * @return the field names, in header order (without the key column)
    */
   public Iterator<String> fieldNameIterator() {
      return Collections.unmodifiableList(this.fieldNames).iterator();
   }
}
