package vue.core.util;

/**
 * Thrown when an argument that must not be null is null.
 */
public class NullArgumentException extends IllegalArgumentException {
   private static final long serialVersionUID = 1L;

   /**
    * @param name name of the null argument
    */
   public NullArgumentException(String name) {
      super(name);
   }
}
