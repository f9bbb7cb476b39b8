package vue.exam.driver.ui.components.flashplayer;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Loads a SWF file into a Flash player.
 */
class LoadSwfTask implements Runnable {
   private static final String notFoundPrefix;
   
   /** The {@link FlashPlayer} this task serves. */
   final FlashPlayer player;
   
   /** The SWF file to load.  Must be non-{@code null} and exist. */
   final File swfFile;
   
   /**
    * Creates a task to load the specified SWF file into the specified player.
    * @param player The player to load the file into.  Must be non-{@code null}.
    * @param swfFile The <span class="code">.swf</span> file to load.  Must be
    * non-{@code null}.
    */
   LoadSwfTask(final FlashPlayer player, final File swfFile) {
      this.player = player;
      this.swfFile = swfFile;
   }

   /**
    * Loads the SWF file into the player.
    * @throws RuntimeException If the file doesn't exist or cannot be
    * loaded into the player.
    */
   public void run() {
      if (!swfFile.exists()) {
         throw new RuntimeException(
               new FileNotFoundException(notFoundPrefix + swfFile));
      }
      try {
         player.flashCom.setMovie(swfFile.getAbsolutePath());
      } catch (final Exception e) {
         throw new RuntimeException(e);
      }
   }
   
   static {
      String s = "";
      char[] c = s.toCharArray();
      for (int i = 0, j = c.length; i < j; i++) {
         c[i] ^= (char) ((i % 5 == 0) ? 'j'
               : (i % 5 == 1) ? 0x12
               : (i % 5 == 2) ? 'j'
               : (i % 5 == 3) ? 0x1a
               : 'I');
      }
      notFoundPrefix = new String(c).intern();
   }
}
