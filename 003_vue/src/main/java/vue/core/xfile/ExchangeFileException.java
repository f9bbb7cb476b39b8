package vue.core.xfile;

/**
 * Thrown when an exchange file or table is malformed or lacks a value.
 */
public class ExchangeFileException extends Exception {
   private static final long serialVersionUID = 1L;

   public ExchangeFileException(String message) {
      super(message);
   }
}
