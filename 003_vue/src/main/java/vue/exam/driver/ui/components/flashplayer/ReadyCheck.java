package vue.exam.driver.ui.components.flashplayer;

import com.inzoom.comjni.ComJniException;

/**
 * Checks whether an SWF file is ready, which means the player is either not
 * totally loaded or already past its first frame.
 */
class ReadyCheck implements Runnable {
   /** The flag indicating whether the check is ready.  Must be non-{@code null}. */
   final boolean[] isReady;
   
   /** The waiter that this check serves.  Must be non-{@code null}. */
   final ReadyWaiter waiter;
   
   /**
    * Creates the check to set the specified flag on the specified waiter.
    * @param waiter The waiter that this check serves.  Must be non-{@code null}.
    * @param isReady The readiness flag.
    */
   ReadyCheck(final ReadyWaiter waiter, final boolean[] isReady) {
      this.waiter = waiter;
      this.isReady = isReady;
   }

   /**
    * Checks whether the player is ready and stores the result in the flag.
    * @throws RuntimeException If an error occurs when attempting to be sure the
    * movie is ready.  Any underlying check exception is attached as the cause.
    */
   public void run() {
      int frameNum = -1;
      boolean isTotallyLoaded;
      
      try {
         frameNum = waiter.player.flashCom.getFrameNum();
         isTotallyLoaded = waiter.player.flashCom.isTotallyLoaded();
      } catch (final ComJniException e) {
         throw new RuntimeException(e);
      }
      isReady[0] = (!isTotallyLoaded) || (frameNum > 0);
   }
}
