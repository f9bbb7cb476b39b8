package vue.exam.driver.ui.components.hosts;

import java.awt.Canvas;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.ComLib;
import com.inzoom.util.Guid;

/**
 * Stand-in for the native ActiveX container window, a host that does not
 * exist here: an AWT canvas with its own single-threaded apartment. Controls
 * are created in it through the COM bridge, and every call to them goes
 * through {@link #staCall(Runnable)}, which runs it on the apartment's one
 * thread and waits for it.
 */
public class ComHostCanvas extends Canvas {
    private static final long serialVersionUID = 1L;

    private final ExecutorService apartment = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "STA");
        thread.setDaemon(true);
        return thread;
    });
    private volatile Thread apartmentThread;

    /**
     * Runs the call on the apartment thread and waits for it; a call made on
     * that thread runs at once. What the call throws is thrown here.
     */
    public void staCall(Runnable call) {
        if (Thread.currentThread() == apartmentThread) {
            call.run();
            return;
        }
        Future<?> done = apartment.submit(() -> {
            apartmentThread = Thread.currentThread();
            call.run();
        });
        try {
            done.get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates the control registered for a class id in this window, on the
     * apartment thread.
     *
     * @return a pointer to the control's interface, holding one reference
     */
    public int createControl(Guid clsid, Guid iid) throws ComJniException {
        int[] pointer = new int[1];
        ComJniException[] failure = new ComJniException[1];
        staCall(() -> {
            try {
                pointer[0] = ComLib.coCreateInstance(clsid, iid);
            } catch (ComJniException e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        return pointer[0];
    }

    /**
     * @return the apartment's executor, to be shut down with the window
     */
    public ExecutorService getApartment() {
        return apartment;
    }
}
