/*
 * Holds one named value for a log record and renders it as name=value. Each primitive constructor
 * boxes its argument and delegates to the Object constructor, so every instance stores an object.
 */
package vue.core.util;

public class LogDetail {
   private String name;
   private Object value;

   public LogDetail(String name, Object value) {
      this.name = name;
      this.value = value;
   }

   public LogDetail(String name, boolean value) {
      this(name, (Object)(new Boolean(value)));
   }

   public LogDetail(String name, byte value) {
      this(name, (Object)(new Byte(value)));
   }

   public LogDetail(String name, char value) {
      this(name, (Object)(new Character(value)));
   }

   public LogDetail(String name, double value) {
      this(name, (Object)(new Double(value)));
   }

   public LogDetail(String name, float value) {
      this(name, (Object)(new Float(value)));
   }

   public LogDetail(String name, int value) {
      this(name, (Object)(new Integer(value)));
   }

   public LogDetail(String name, long value) {
      this(name, (Object)(new Long(value)));
   }

   public LogDetail(String name, short value) {
      this(name, (Object)(new Short(value)));
   }

   @Override
   public String toString() {
      // String concatenation prints a null value as the text null and otherwise uses the value's
      // own toString, so name count with value 3 gives count=3.
      return this.name + "=" + this.value;
   }
}
