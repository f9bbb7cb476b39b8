package vue.exam.driver.ui.components.flashplayer;

import com.inzoom.comjni.ComJniException;

/**
 * Sets a variable in a Flash player.
 */
class SetVariableTask implements Runnable {
   private static final String errorPrefix;
   
   /** The name of the variable to set.  Must be non-{@code null}. */
   final String variableName;
   
   /** The value to set in the variable.  Must be non-{@code null}. */
   final String value;
   
   /** The {@link FlashPlayer} this task serves. */
   final FlashPlayer player;
   
   /**
    * Creates a task to set the specified variable to the specified value in the
    * given player.
    * @param player The player in which to set the value.  Must be
    * non-{@code null}.
    * @param variableName The name of the variable to set.
    * Must be non-{@code null}.
    * @param value The value to set in the variable.
    * Must be non-{@code null}.
    */
   SetVariableTask(final FlashPlayer player, final String variableName,
         final String value) {
      this.player = player;
      this.variableName = variableName;
      this.value = value;
   }
   
   /**
    * Sets the variable in the player.
    * @throws RuntimeException If the variable couldn't be set.
    */
   public void run() {
      try {
         player.flashCom.setNamedVariable(variableName, value);
      } catch (final ComJniException e) {
         FlashPlayer.log.error(errorPrefix + value);
         throw new RuntimeException(e);
      }
   }
   
   static {
      String s = "";
      char[] c = s.toCharArray();
      for (int i = 0, j = c.length; i < j; i++) {
         c[i] ^= (char) ((i % 5 == 0) ? 't'
               : (i % 5 == 1) ? 'B'
               : (i % 5 == 2) ? 0x04
               : (i % 5 == 3) ? 0x1e
               : '3');
      }
      errorPrefix = new String(c).intern();
   }
}
