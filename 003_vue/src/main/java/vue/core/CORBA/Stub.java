package vue.core.CORBA;

import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

import vue.core.util.LoggedException;

/**
 * A client-side handle on a remote service: {@link #bind()} resolves the
 * service's address and {@link #target()} is then the remote object, typed as
 * the service's interface.
 */
public final class Stub {
   private final ORB orb;
   private final String address;
   private final Class<?> type;
   private Object target;

   Stub(ORB orb, String address, Class<?> type) {
      this.orb = orb;
      this.address = address;
      this.type = type;
   }

   /**
    * Resolves the address and checks that the object there is of the
    * service's type.
    *
    * @throws LoggedException if the object is not of the service's type
    * @throws org.omg.CORBA.SystemException if the address is malformed or
    *         cannot be reached
    */
   public void bind() throws LoggedException {
      try {
         this.target = PortableRemoteObject.narrow(this.orb.string_to_object(this.address), this.type);
      } catch (ClassCastException cause) {
         // narrow asks the object its type; a failure to reach it comes wrapped in the cast's failure
         if (cause.getCause() instanceof SystemException) {
            throw (SystemException) cause.getCause();
         }
         throw new LoggedException(this.address + " is no " + this.type.getName() + ".", cause);
      }
   }

   /**
    * @return the remote object, null before {@link #bind()}
    */
   public Object target() {
      return this.target;
   }
}
