package vue.exam.driver.ui.components.flashplayer;

import com.inzoom.comjni.ComJniException;

/**
 * Removes listeners from the flash player and releases COM resources.
 */
class ListenerReleaseTask implements Runnable {
   /** The {@link FlashPlayer} this task serves. */
   final FlashPlayer player;

   /**
    * Creates a task for the specified player instance.
    * @param player The player to unregister and release.
    * Must be non-{@code null}.
    */
   ListenerReleaseTask(final FlashPlayer player) {
      this.player = player;
   }

   /** Executes the task. */
   public void run() {
      try {
         for (final FlashPlayerEventListener listener : player.listeners) {
            player.flashCom.removeEventListener(listener);
         }
      } catch (final ComJniException e) {
         throw new RuntimeException(e);
      }
      player.flashCom.release();
      player.flashCom = null;
   }
}
