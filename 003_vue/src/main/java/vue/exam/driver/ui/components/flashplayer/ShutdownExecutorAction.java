/*
 * Wraps an executor shutdown as a privileged action, so it can be run through
 * AccessController.doPrivileged.
 */
package vue.exam.driver.ui.components.flashplayer;

import java.security.PrivilegedAction;
import java.util.concurrent.ExecutorService;

class ShutdownExecutorAction implements PrivilegedAction<Void> {
   final ExecutorService executorService;
   final FlashPlayer player;
   
   ShutdownExecutorAction(
         final FlashPlayer player, final ExecutorService executorService) {
      this.player = player;
      this.executorService = executorService;
   }

   public Void run() {
      // Returns without waiting: tasks already submitted still run, but new submissions are
      // rejected.
      this.executorService.shutdown();
      return null;
   }
}
