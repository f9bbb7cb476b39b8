package vue;

import com.sun.corba.ee.impl.orb.ORBImpl;

import java.net.InetAddress;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POAHelper;

import vue.core.util.LoggedException;
import vue.type.AuthorizedUpdateStatus;

/**
 * Stand-in for the central server's remote time service, a host that does
 * not exist here. It serves {@link RemoteTimeService} over a real ORB on this
 * machine's loopback address and answers {@link #getTime()} with its own
 * clock, which runs a fixed skew ahead of this machine's. Update
 * authorisation is always refused; the other calls of the service have no
 * caller in the program and are not served.
 * <p>
 * Start: {@code java vue.RemoteTimeServer PORT [SKEW_MILLIS]}; it prints the
 * address to set under {@code vue.RemoteTimeService} in the configuration
 * section {@code vue.core.CORBA.ORBFactory}.
 */
public class RemoteTimeServer implements RemoteTimeService {
    private final long skewMillis;
    private ORB orb;

    /**
     * @param skewMillis how far this server's clock runs ahead of this machine's
     */
    public RemoteTimeServer(long skewMillis) {
        this.skewMillis = skewMillis;
    }

    /**
     * Serves this object on the loopback address.
     *
     * @param port port to listen on
     * @return the object's address, a corbaloc URL
     */
    public synchronized String start(int port) throws Exception {
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        Properties properties = new Properties();
        properties.setProperty("com.sun.corba.ee.ORBServerHost", host);
        properties.setProperty("com.sun.corba.ee.ORBServerPort", String.valueOf(port));
        this.orb = ORB.init(new String[0], properties);
        POAHelper.narrow(this.orb.resolve_initial_references("RootPOA")).the_POAManager().activate();
        PortableRemoteObject.exportObject(this);
        Tie tie = Util.getTie(this);
        tie.orb(this.orb);
        String key = RemoteTimeService.class.getName();
        ((ORBImpl) this.orb).register_initial_reference(key, tie.thisObject());
        return "corbaloc:iiop:1.2@" + host + ":" + port + "/" + key;
    }

    /**
     * Stops serving.
     */
    public synchronized void stop() throws Exception {
        PortableRemoteObject.unexportObject(this);
        this.orb.shutdown(true);
        this.orb.destroy();
    }

    public long getTime() {
        return System.currentTimeMillis() + this.skewMillis;
    }

    public int authorizeUpdate(int id, String environment, String version, boolean ignoreTolerance)
            throws LoggedException {
        throw new LoggedException("Update " + id + " not authorized.");
    }

    public byte[] executeBatch(byte[] requestData, byte[] cryptogram, byte[] ivSpec) {
        throw new UnsupportedOperationException("executeBatch");
    }

    public String getEnvironmentName() {
        throw new UnsupportedOperationException("getEnvironmentName");
    }

    public boolean inProduction() {
        throw new UnsupportedOperationException("inProduction");
    }

    public void recordUpdateFailure(int id, String message) {
        throw new UnsupportedOperationException("recordUpdateFailure");
    }

    public void recordUpdateStatus(int id, AuthorizedUpdateStatus status) {
        throw new UnsupportedOperationException("recordUpdateStatus");
    }

    public static void main(String[] args) throws Exception {
        RemoteTimeServer server = new RemoteTimeServer(args.length > 1 ? Long.parseLong(args[1]) : 0L);
        System.out.println(server.start(Integer.parseInt(args[0])));
        server.orb.run();
    }
}
