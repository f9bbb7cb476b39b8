/*
 * Runs the remote time service over the ORB on loopback. A RemoteTimeServer is started on a free
 * port, ORBFactory's properties file in a temporary config directory maps the service name to its
 * address, and the stub from makeStub is bound and asked the time. A second test points the stub
 * at a port with no listener and expects a connection failure. After each test, the
 * config-directory system property is put back as it was.
 */
package vue.core.CORBA;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dorlera.util.Environment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.omg.CORBA.COMM_FAILURE;

import vue.RemoteTimeServer;
import vue.RemoteTimeService;

/**
 * The remote time service as TimeSync reaches it: a stub made from the
 * configured address, bound and asked for the time over the ORB on loopback.
 * (TimeSync's own switch is under a hidden key, so synchronising stays off.)
 */
class ORBFactoryTest {
    /**
     * The server is built with this skew, and the time it reports should lead the local clock by
     * it, within TOLERANCE.
     */
    private static final long SKEW = 120000L;
    private static final long TOLERANCE = 5000L;

    @TempDir
    Path cfg;

    /**
     * Read when each test instance is created, so restore can put back the value from before the
     * test.
     */
    private final String old = System.getProperty(Environment.CFG_DIR_PROPERTY);

    private static int freePort() throws IOException {
        // Port 0 lets the OS choose a free loopback port, and closing the socket leaves that port
        // unused for the test.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    private Stub stubFor(String address) throws Exception {
        // The file is named after ORBFactory and holds the service address, a loopback server host
        // and ORB transport timeouts.
        Files.writeString(cfg.resolve(ORBFactory.class.getName() + ".properties"),
            RemoteTimeService.class.getName() + "=" + address + "\ncom.sun.corba.ee.ORBServerHost="
            + InetAddress.getLoopbackAddress().getHostAddress() + "\n"
            + "com.sun.corba.ee.transport.ORBWaitForResponseTimeout=2000\n"
            + "com.sun.corba.ee.transport.ORBTCPConnectTimeouts=100:2000:100\n");
        // Only set after the file is written, so makeStub reads this directory.
        System.setProperty(Environment.CFG_DIR_PROPERTY, cfg.toString());
        return ORBFactory.makeStub(RemoteTimeService.class.getName());
    }

    @AfterEach
    void restore() {
        // Clearing, not setting null, brings back an unset property, because System.setProperty
        // rejects a null value.
        if (old == null) System.clearProperty(Environment.CFG_DIR_PROPERTY);
        else System.setProperty(Environment.CFG_DIR_PROPERTY, old);
    }

    @Test
    @Timeout(60)
    void bindsToTheConfiguredTimeServiceAndAsksItTheTime() throws Exception {
        RemoteTimeServer server = new RemoteTimeServer(SKEW);
        String address = server.start(freePort());
        try {
            Stub stub = stubFor(address);
            stub.bind();
            long time = ((RemoteTimeService) stub.target()).getTime();
            // Example: with a skew of 120000 ms and a tolerance of 5000 ms, any difference from
            // 115000 to 125000 ms passes.
            assertEquals(SKEW, time - System.currentTimeMillis(), TOLERANCE);
        } finally {
            server.stop();
        }
    }

    @Test
    @Timeout(60)
    void reportsATimeServiceThatIsDownAsAConnectionFailure() throws Exception {
        // The port is free, so nothing listens at this corbaloc address, and bind fails with
        // COMM_FAILURE.
        Stub stub = stubFor("corbaloc:iiop:1.2@" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + freePort()
            + "/" + RemoteTimeService.class.getName());
        assertThrows(COMM_FAILURE.class, stub::bind);
    }
}
