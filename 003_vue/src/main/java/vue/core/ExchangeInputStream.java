package vue.core;

import com.dorlera.security.HazeInputStream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an exchange file: the file is a Haze-protected stream
 * ({@link HazeInputStream}); its timestamp header line is skipped, so the
 * reader gets the plain text that follows it.
 */
public class ExchangeInputStream extends FilterInputStream {
   /**
    * @param in the protected file data
    * @throws IOException if the data cannot be read or is not protected
    */
   public ExchangeInputStream(InputStream in) throws IOException {
      super(new HazeInputStream(in));
      try {
         ((HazeInputStream) this.in).skipHeader();
      } catch (IOException e) {
         this.in.close();
         throw e;
      }
   }
}
