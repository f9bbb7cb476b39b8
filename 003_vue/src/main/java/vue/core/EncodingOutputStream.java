package vue.core;

import com.dorlera.security.HazeOutputStream;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes data in the protected form of exchange files
 * ({@link HazeOutputStream}), which {@link ExchangeInputStream} reads back.
 */
public class EncodingOutputStream extends FilterOutputStream {
   /**
    * @param out the stream that receives the protected data
    */
   public EncodingOutputStream(OutputStream out) {
      super(new HazeOutputStream(out));
   }

   @Override
   public void write(byte[] b, int off, int len) throws IOException {
      this.out.write(b, off, len);
   }
}
