package vue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorlera.util.Date;
import com.dorlera.util.Environment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import vue.core.CORBA.ORBFactory;

class TimeSyncTest {
    private static final long SKEW = 120000L;
    private static final long TOLERANCE = 5000L;

    @TempDir
    Path cfg;

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    /**
     * The clock follows the server's over the ORB on loopback, and keeps the
     * offset when the server goes away.
     */
    @Test
    @Timeout(60)
    void synchronisesWithTheTimeServerAndKeepsTheOffsetWhenItIsGone() throws Exception {
        RemoteTimeServer server = new RemoteTimeServer(SKEW);
        String address = server.start(freePort());
        // The switch's key is a hidden string, empty in this checkout: the entry under the empty key turns sync on.
        Files.writeString(cfg.resolve(TimeSync.class.getName() + ".properties"), "=on\n");
        Files.writeString(cfg.resolve(ORBFactory.class.getName() + ".properties"),
            RemoteTimeService.class.getName() + "=" + address + "\ncom.sun.corba.ee.ORBServerHost=127.0.0.1\n"
            + "com.sun.corba.ee.transport.ORBWaitForResponseTimeout=2000\n");
        String old = System.setProperty(Environment.CFG_DIR_PROPERTY, cfg.toString());
        try {
            TimeSync.setFixed(true);
            Date synced = TimeSync.getCurrentDate();
            assertEquals(SKEW, synced.getTime() - System.currentTimeMillis(), TOLERANCE);
            assertEquals(SKEW, TimeSync.getOffset(), TOLERANCE);
            assertTrue(synced.isAdjusted());

            server.stop();
            TimeSync.requestResync();
            Date kept = TimeSync.getCurrentDate();
            assertEquals(SKEW, kept.getTime() - System.currentTimeMillis(), TOLERANCE);

            // An unset fix stops asking the server: the clock still carries the offset.
            TimeSync.setFixed(false);
            assertFalse(TimeSync.isFixed());
            assertEquals(SKEW, TimeSync.getLocalDate().getTime() - System.currentTimeMillis(), TOLERANCE);
        } finally {
            if (old == null) System.clearProperty(Environment.CFG_DIR_PROPERTY);
            else System.setProperty(Environment.CFG_DIR_PROPERTY, old);
        }
    }
}
