/*
 * Passes commands from a Flash player to event handlers on a worker thread and posts each result
 * back to the player. Each fSCommand is queued on a single-thread executor. The queued task hands
 * the player a Callable, which creates an ExternalItemEventHandler keyed by the command name, runs
 * it on the arguments, and returns the handler's result variable name paired with its result.
 * setFlashPlayer must be called before the first queued task runs, because that task reads the
 * player field. shutdown stops the executor.
 */
package vue.exam.driver.ui.components.legacyexternalitem.flash.events;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import vue.core.util.Pair;
import vue.core.util.Validator;
import vue.exam.core.factory.SecondaryBeanFactory;
import vue.exam.core.util.DaemonThreadFactory;
import vue.exam.driver.ui.components.flashplayer.FlashPlayer;
import vue.exam.driver.ui.components.flashplayer.FlashPlayerEventListener;
import vue.exam.driver.ui.components.legacyexternalitem.events.ExternalItemEventHandler;

public class FlashEventInterceptor implements FlashPlayerEventListener {
    private static final String THREAD_NAME = "External Item Event Dispatcher";
    
    private final SecondaryBeanFactory eventHandlerFactory;
    /**
     * A single worker thread, so commands are handled one at a time in the order they arrive.
     */
    private final ExecutorService exeService = Executors.newSingleThreadExecutor(new DaemonThreadFactory(
            THREAD_NAME));
    private FlashPlayer flashPlayer;

    public FlashEventInterceptor(SecondaryBeanFactory eventHandlerFactory) {
        Validator.notNull("eventHandlerFactory", eventHandlerFactory);
        this.eventHandlerFactory = eventHandlerFactory;
    }
    
    public void fSCommand(final String command, final String args) {
        exeService.execute(new Runnable() {
            public void run() {
                // The handler lookup and call happen inside the Callable, so the player decides
                // when they run and what to do with the returned name and value.
                flashPlayer.setVariable(new Callable<Pair<String,String>>() {
                    public Pair<String, String> call() throws Exception {
                        ExternalItemEventHandler handler = (ExternalItemEventHandler) eventHandlerFactory.create(command);
                        String result = handler.handle(args);
                        String resultVarName = handler.getResultVarName();
                        return new Pair<String,String>(resultVarName, result);
                    }
                });
            }            
        });
    }

    /**
     * Flash calls, progress and ready-state events are received but ignored.
     */
    public void flashCall(String message) {
    }

    public void onProgress(int completed) {
    }

    public void onReadyStateChange(int ready) {
    }

    public void setFlashPlayer(FlashPlayer flashPlayer) {
        this.flashPlayer = flashPlayer;
    }
    
    public void shutdown() {
        try {
            // The privileged block lets the executor calls run with this class's own permissions
            // when a security manager is active.
            AccessController.doPrivileged(new PrivilegedExceptionAction<Void>() {
                public Void run() throws Exception {
                    exeService.shutdown();
                    // Waits at most ten seconds and ignores the outcome, so shutdown can return
                    // while a command is still running.
                    exeService.awaitTermination(10, TimeUnit.SECONDS);
                    return null;
                }
            });
        } catch (PrivilegedActionException e) {
            throw new RuntimeException(e);
        }
    }
}
