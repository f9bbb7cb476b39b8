package vue.core.xfile;

/**
 * A row of an exchange table: a key and the values of the table's fields.
 */
public class ExchangeEntry {
   private final String key;
   private final String[] values;

   ExchangeEntry(String key, String[] values) {
      this.key = key;
      this.values = values;
   }

   public String getKey() {
      return this.key;
   }

   /**
    * @param field index of the field, as given by
    *        {@link ExchangeTable#getFieldIndex(String)}
    * @return the value of the field; empty if the row has no value for it
    */
   public String getValue(int field) {
      return (field < 0 || field >= this.values.length) ? "" : this.values[field];
   }
}
