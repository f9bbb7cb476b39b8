package vue.core.CORBA;

import com.dorlera.util.Environment;

import java.io.IOException;
import java.util.Properties;

import org.omg.CORBA.ORB;

import vue.core.util.LoggedException;

/**
 * Makes stubs for remote services over the ORB.
 * <p>
 * The configuration section named after this class holds the address of each
 * service under the name of its interface, as a CORBA object URL
 * ({@code corbaloc:}, {@code corbaname:} or {@code IOR:}), and any ORB
 * properties; the ORB is created with them on first use.
 */
public final class ORBFactory {
   private static ORB orb;

   private ORBFactory() {
   }

   /**
    * @param interfaceName name of the service's remote interface
    * @return an unbound stub for the service
    * @throws LoggedException if no address is configured for the service or
    *         its interface is unknown
    */
   public static Stub makeStub(String interfaceName) throws LoggedException {
      Properties settings;
      try {
         settings = Environment.getCfgParameters(ORBFactory.class.getName());
      } catch (IOException cause) {
         throw new LoggedException("Cannot read the ORB settings.", cause);
      }
      String address = settings.getProperty(interfaceName, "").trim();
      if (address.length() == 0) {
         throw new LoggedException("No address set for " + interfaceName + ".");
      }
      Class<?> type;
      try {
         type = Class.forName(interfaceName);
      } catch (ClassNotFoundException cause) {
         throw new LoggedException("Unknown service interface " + interfaceName + ".", cause);
      }
      return new Stub(getORB(settings), address, type);
   }

   private static synchronized ORB getORB(Properties settings) {
      if (orb == null) {
         orb = ORB.init(new String[0], settings);
      }
      return orb;
   }
}
