package vue.exam.driver.ui.components.flashplayer;

import java.util.concurrent.Callable;

/**
 * Waits for a given player to become ready to receive commands, checking it
 * repeatedly with a {@link ReadyCheck} until the check reports readiness.
 */
class ReadyWaiter implements Callable<Integer> {
   /** The {@link FlashPlayer} this task serves. */
   final FlashPlayer player;

   /**
    * Creates a player ready-wait task that's attached to the specified player.
    * @param player Must be non-{@code null}.
    */
   ReadyWaiter(final FlashPlayer player) {
      this.player = player;
   }
   
   /**
    * Waits for the player to be ready.
    * 
    * @return 
    *       The number of attempts, so 1 would mean it was ready right away,
    *       and higher values indicate how many checks were made before it
    *       was detected as ready.
    * @throws Exception If a readiness check fails.
    */
   public Integer call() throws Exception {
      int attemptCount = 0;
      
      while (true) {
         attemptCount++;
         
         final boolean[] isReady = new boolean[1];
         
         synchronized(player.lock){
            player.staExecutor.staCall(new ReadyCheck(this, isReady));
         }
         if (isReady[0]) {
            break;
         }
         Thread.yield();
      }
      
      return attemptCount;
   }
}
