package vue.exam.driver.ui.components.flashplayer;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import vue.exam.core.util.DaemonThreadFactory;

/**
 * Runs {@link FlashRequest}s against one player, one at a time and in the
 * order they are given.
 */
public class FlashRequestExecutor {
   /** The player the requests run against.  Must be non-{@code null}. */
   final FlashPlayer flashCom;

   /** Runs one request at a time. */
   final ExecutorService executor =
         Executors.newSingleThreadExecutor(new DaemonThreadFactory("Flash Request Executor"));

   /** How long {@link #shutdown()} waits for queued requests. */
   final long timeoutMillis;

   /**
    * @param player the player to run the requests against.  Must be
    * non-{@code null}.
    * @param timeoutMillis how long {@link #shutdown()} waits for queued
    * requests
    */
   public FlashRequestExecutor(final FlashPlayer player, final long timeoutMillis) {
      this.flashCom = player;
      this.timeoutMillis = timeoutMillis;
   }

   /**
    * Runs the request after the ones given before it and waits for its value.
    * @throws Exception what the request throws
    */
   @SuppressWarnings("unchecked")
   public <T> T execute(final FlashRequest<T> request) throws Exception {
      try {
         return (T) executor.submit(new RequestTask(this, request)).get();
      } catch (final ExecutionException e) {
         throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
      }
   }

   /**
    * Takes no more requests and waits up to the timeout for the queued ones.
    * @throws InterruptedException if interrupted while waiting
    */
   @SuppressWarnings("removal")
   public void shutdown() throws InterruptedException {
      try {
         AccessController.doPrivileged(new ShutdownAwaitAction(this));
      } catch (final PrivilegedActionException e) {
         if (e.getException() instanceof InterruptedException) {
            throw (InterruptedException) e.getException();
         }
         throw new RuntimeException(e.getException());
      }
   }
}
