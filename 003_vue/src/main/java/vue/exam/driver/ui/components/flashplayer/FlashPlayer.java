package vue.exam.driver.ui.components.flashplayer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.security.AccessController;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.inzoom.comjni.ComJniException;

import vue.core.util.Pair;
import vue.exam.core.util.DaemonThreadFactory;
import vue.exam.driver.ui.components.hosts.ComHostCanvas;

/**
 * Swing host of the Flash control. The control lives in a native window with
 * its own single-threaded apartment; every call to it runs there as one of the
 * task classes of this package, one at a time under {@link #lock}.
 */
public class FlashPlayer extends JPanel
{
    private static final long serialVersionUID = 1L;

    static int loopFlag;

    static final Logger log = Logger.getLogger(FlashPlayer.class);

    /** The control, set by {@link FlashInitTask}; null once released. */
    FlashPlayerControl flashCom;

    /** The listeners attached to the control. */
    final Iterable<FlashPlayerEventListener> listeners;

    /** Held around each call to the control. */
    final Object lock = new Object();

    /** The control's window and apartment. */
    final ComHostCanvas staExecutor = new ComHostCanvas();

    /** Runs the readiness wait of a loaded movie. */
    private final ExecutorService readyExecutor =
            Executors.newSingleThreadExecutor(new DaemonThreadFactory("Flash Ready Waiter"));

    /**
     * Creates the control in this player's window and attaches the listeners
     * to its events.
     *
     * @throws ComJniException if the control cannot be created
     */
    public FlashPlayer(final FlashPlayerEventListener... eventListeners) throws ComJniException
    {
        super(new BorderLayout());
        listeners = Arrays.asList(eventListeners.clone());
        add(staExecutor, BorderLayout.CENTER);
        final int pointer = staExecutor.createControl(FlashPlayerControl.CLSID, ShockwaveFlashDispatch.IID);
        synchronized (lock)
        {
            staExecutor.staCall(new FlashInitTask(this, pointer));
        }
    }

    /**
     * Loads a movie and waits until it is ready for commands.
     *
     * @return the number of readiness checks made
     * @throws Exception if the file is missing or cannot be loaded
     */
    public int loadMovie(final File swfFile) throws Exception
    {
        synchronized (lock)
        {
            staExecutor.staCall(new LoadSwfTask(this, swfFile));
        }
        try
        {
            return readyExecutor.submit(new ReadyWaiter(this)).get();
        }
        catch (final ExecutionException e)
        {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    /**
     * Sets a variable of the movie.
     */
    public void setVariable(final String name, final String value)
    {
        synchronized (lock)
        {
            staExecutor.staCall(new SetVariableTask(this, name, value));
        }
    }

    /**
     * Sets the movie variable that the source names to the value it gives.
     *
     * @throws RuntimeException if the source fails
     */
    public void setVariable(final Callable<Pair<String, String>> source)
    {
        final Pair<String, String> variable;
        try
        {
            variable = source.call();
        }
        catch (final Exception e)
        {
            log.error("No value for a movie variable: " + e);
            throw new RuntimeException(e);
        }
        setVariable(variable.getLeft(), variable.getRight());
    }

    /**
     * Hands a request to the movie through its variables
     * ({@link FlashSetVariableTask}) and reads its reply.
     *
     * @return the movie's reply
     * @throws Exception if the call fails
     */
    public String callMethod(final String request) throws Exception
    {
        final String[] reply = new String[1];
        synchronized (lock)
        {
            staExecutor.staCall(new FlashSetVariableTask(this, request, reply));
        }
        return reply[0];
    }

    /**
     * @return the size of the movie's stage
     */
    public Dimension getMovieSize()
    {
        final Dimension[] size = new Dimension[1];
        synchronized (lock)
        {
            staExecutor.staCall(new FlashSizeTask(this, size));
        }
        return size[0];
    }

    /**
     * Detaches the listeners, releases the control and stops this player's
     * threads.
     */
    @SuppressWarnings("removal")
    public void dispose()
    {
        synchronized (lock)
        {
            staExecutor.staCall(new ListenerReleaseTask(this));
        }
        AccessController.doPrivileged(new ShutdownExecutorAction(this, readyExecutor));
        AccessController.doPrivileged(new ShutdownExecutorAction(this, staExecutor.getApartment()));
    }
}
