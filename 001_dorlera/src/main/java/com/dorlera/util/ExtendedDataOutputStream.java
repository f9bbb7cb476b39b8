package com.dorlera.util;

import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A <code>DataOutput</code> which writes data to an underlying binary stream.
 * Strings passed to {@link #writeUTF(String)} may be written in an extended
 * format unless compatibility mode is enabled.
 */
public class ExtendedDataOutputStream extends FilterOutputStream implements DataOutput {

  private final DataOutputStream target;

  private final class UTF8Encoder extends UTF8StringCodec {

    /**
     * This codec only encodes; the stream has no read side.
     */
    public void read(byte[] data, int off, int length) {
      throw new UnsupportedOperationException();
    }
    public void write(byte[] data, int length) throws IOException {
      // Goes through this filter so encoded bytes follow earlier primitive writes in order.
      ExtendedDataOutputStream.this.write(data, 0, length);
    }
  }

  private UTF8StringCodec codec;

  /** false once a string has been written in the extended format */
  private boolean compatible = true;
  
  /** if enabled, strings are written without the extended format */
  private boolean compatibility;

  /**
   * Construct an output stream that writes to the specified target
   * output stream
   */
  public ExtendedDataOutputStream(OutputStream os) {
    // Wrapping in a DataOutputStream makes it the filter target, so primitives and string bytes
    // reach the same stream in call order.
    super(new DataOutputStream(os));
    this.target = (DataOutputStream) out;
  }

  public final boolean isCompatibilityModeEnabled() { return compatibility; }
  public final boolean isOutputCompatible() { return compatible; }

  public final void setCompatibilityMode(boolean enable) {
    // Enabling is refused once any extended string was written; disabling is always allowed.
    if (enable && !isOutputCompatible())
      throw new IllegalStateException("Output inconsistent with compatibility mode.");
    compatibility = enable;
  }

  /**
   * Call through to DataOutputStream
   */
  public void writeBoolean(boolean v) throws IOException {
    target.writeBoolean(v);
  }

  /**
   * Call through to DataOutputStream
   */
  public void writeByte(int v) throws IOException {
    target.writeByte(v);
  }

  /**
   * Call through to DataOutputStream
   */
  public void writeBytes(String s) throws IOException {
    target.writeBytes(s);
  }

  /**
   * Call through to DataOutputStream
   */
  public void writeChar(int v) throws IOException {
    target.writeChar(v);
  }

  /**
   * Call through to DataOutputStream
   */
  public void writeChars(String s) throws IOException {
    target.writeChars(s);
  }

  /**
   * Call through to DataOutputStream
   */
  public void writeDouble(double v) throws IOException {
    target.writeDouble(v);
  }

  /**
   * Call through to DataOutputStream
   */
  public void writeFloat(float v) throws IOException {
    target.writeFloat(v);
  }

  /**
   * Call through to DataOutputStream
   */
  public void writeInt(int v) throws IOException {
    target.writeInt(v);
  }

  /**
   * Call through to DataOutputStream
   */
  public void writeLong(long v) throws IOException {
    target.writeLong(v);
  }

  /**
   * Call through to DataOutputStream
   */
  public void writeShort(int v) throws IOException {
    target.writeShort(v);
  }

  public void writeUTF(String s) throws  IOException {
    // Created on first use and reused for every later string.
    if (codec == null)
        codec = new UTF8Encoder();
    // Extended format is permitted only while compatibility mode is off; a true result marks the
    // output incompatible, which blocks enabling the mode later.
    if (codec.writeUTF(s, !compatibility))
      compatible = false;
  }

}
