package vue.core.CORBA;

/**
 * Thrown when a remote service cannot be reached.
 */
public class RemoteAccessException extends Exception {
   private static final long serialVersionUID = 1L;

   public RemoteAccessException(String message) {
      super(message);
   }

   public RemoteAccessException(Throwable cause) {
      super(cause);
   }
}
