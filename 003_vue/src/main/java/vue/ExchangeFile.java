package vue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;

import vue.core.ExchangeInputStream;
import vue.core.xfile.ExchangeEntry;
import vue.core.xfile.ExchangeFileException;
import vue.core.xfile.ExchangeTable;

/**
 * A named exchange file of settings: each entry has a key, a value (its first
 * field) and a description (its second field). The text is an
 * {@link ExchangeTable}; on disk it is protected as {@link ExchangeInputStream}
 * reads it.
 */
public class ExchangeFile extends ExchangeTable {
   private static final int VALUE_FIELD = 0;
   private static final int DESCRIPTION_FIELD = 1;

   private final String name;

   /**
    * @param name name of the file, for messages
    */
   public ExchangeFile(String name) {
      this.name = name;
   }

   /**
    * Reads the given exchange file.
    *
    * @throws ExchangeFileException if the file cannot be read or is malformed
    */
   public static ExchangeFile load(File file) throws ExchangeFileException {
      ExchangeFile result = new ExchangeFile(file.getName());
      try {
         BufferedReader reader = new BufferedReader(
            new InputStreamReader(new ExchangeInputStream(new FileInputStream(file))));
         try {
            result.read(reader);
         } finally {
            reader.close();
         }
      } catch (IOException e) {
         throw (ExchangeFileException) new ExchangeFileException(file + ": " + e.getMessage()).initCause(e);
      }
      return result;
   }

   public String getName() {
      return this.name;
   }

   /**
    * @return the entries, in file order
    */
   @SuppressWarnings("unchecked")
   public Iterator<ExchangeEntry> entries() {
      return rowIterator();
   }

   /**
    * @throws ExchangeFileException if the entry has no value
    */
   public String getValue(ExchangeEntry entry) throws ExchangeFileException {
      String value = entry.getValue(VALUE_FIELD);
      if (value.length() == 0) {
         throw new ExchangeFileException(this.name + ": no value for \"" + entry.getKey() + "\".");
      }
      return value;
   }

   /**
    * @return the description of the entry, empty if it has none
    */
   public String getDescription(ExchangeEntry entry) {
      return entry.getValue(DESCRIPTION_FIELD);
   }
}
