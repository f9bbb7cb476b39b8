package vue.core.CORBA;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dorlera.util.Environment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import vue.RemoteTimeServer;
import vue.RemoteTimeService;

/**
 * The remote time service as TimeSync reaches it: a stub made from the
 * configured address, bound and asked for the time over the ORB on loopback.
 * (TimeSync's own switch is under a hidden key, so synchronising stays off.)
 */
class ORBFactoryTest {
    private static final long SKEW = 120000L;
    private static final long TOLERANCE = 5000L;

    @TempDir
    Path cfg;

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    @Test
    @Timeout(60)
    void bindsToTheConfiguredTimeServiceAndAsksItTheTime() throws Exception {
        RemoteTimeServer server = new RemoteTimeServer(SKEW);
        String address = server.start(freePort());
        Files.writeString(cfg.resolve(ORBFactory.class.getName() + ".properties"),
            RemoteTimeService.class.getName() + "=" + address + "\ncom.sun.corba.ee.ORBServerHost=127.0.0.1\n"
            + "com.sun.corba.ee.transport.ORBWaitForResponseTimeout=2000\n");
        String old = System.setProperty(Environment.CFG_DIR_PROPERTY, cfg.toString());
        try {
            Stub stub = ORBFactory.makeStub(RemoteTimeService.class.getName());
            stub.bind();
            long time = ((RemoteTimeService) stub.target()).getTime();
            assertEquals(SKEW, time - System.currentTimeMillis(), TOLERANCE);
        } finally {
            server.stop();
            if (old == null) System.clearProperty(Environment.CFG_DIR_PROPERTY);
            else System.setProperty(Environment.CFG_DIR_PROPERTY, old);
        }
    }
}
