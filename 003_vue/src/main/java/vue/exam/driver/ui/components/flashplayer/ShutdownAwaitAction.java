package vue.exam.driver.ui.components.flashplayer;

import java.security.PrivilegedExceptionAction;
import java.util.concurrent.TimeUnit;

class ShutdownAwaitAction implements PrivilegedExceptionAction<Void> {
   /** The owner of this action.  Must be non-{@code null}. */
   final FlashRequestExecutor owner;
   
   /**
    * Creates a shutdown action for the specified executor.
    * @param flashExecutor The executor owner.  Must be non-{@code null}.
    */
   ShutdownAwaitAction(final FlashRequestExecutor flashExecutor)
   throws InterruptedException {
      this.owner = flashExecutor;
   }
   
   /** @exception InterruptedException If interrupted while awaiting termination. */
   public Void run() throws Exception {
      owner.executor.shutdown();
      owner.executor.awaitTermination(owner.timeoutMillis, TimeUnit.MILLISECONDS);
      return null;
   }
}
