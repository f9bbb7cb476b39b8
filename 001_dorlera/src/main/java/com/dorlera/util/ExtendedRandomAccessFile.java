/*
 * Gives one open file both typed reads and typed writes, each at the shared file pointer, by
 * passing almost every call straight to a wrapped RandomAccessFile. Only readUTF and writeUTF
 * differ: they go through a UTF8StringCodec subclass, created once on first use, whose byte
 * callbacks call back into this object's readFully and write. String bytes therefore move through
 * the same pointer as all other data, so strings can sit between any other typed values. Seeking
 * before a call sets where that string is read or written.
 */
package com.dorlera.util;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class ExtendedRandomAccessFile implements DataInput, DataOutput {
    
    /**
     * Owns the real file handle; every position, length and I/O call here acts on it, and close
     * releases it.
     */
    private final RandomAccessFile raFile;

    /**
     * Links the codec to this file: it asks for bytes through read and hands over encoded bytes
     * through write.
     */
    private final class RAFCodec extends UTF8StringCodec {
        public void read(byte[] data, int off, int length) throws IOException {
            // readFully blocks until all length bytes arrive or throws EOFException, so the codec
            // never sees a partly filled buffer.
            ExtendedRandomAccessFile.this.readFully(data, off, length);
        }
        public void write(byte[] data, int length) throws IOException {
            // Writes only the first length bytes, from offset 0, so the codec's buffer may be
            // longer than the data it holds.
            ExtendedRandomAccessFile.this.write(data, 0, length);
        }
    }

    /**
     * Null until the first readUTF or writeUTF; after that one instance serves both directions.
     */
    private UTF8StringCodec codec;
    
    public ExtendedRandomAccessFile(File file, String mode) throws FileNotFoundException {
        // The File is reduced to its path; a null file throws NullPointerException. A mode
        // RandomAccessFile rejects, such as anything but "r", "rw", "rws" or "rwd", throws
        // IllegalArgumentException.
        this.raFile = new RandomAccessFile(file.getPath(), mode);
    }

    // access methods

    /** @see RandomAccessFile#close() */
    public void close() throws IOException {
        raFile.close();
    }
    
    /** @see RandomAccessFile#getFilePointer() */
    public long getFilePointer() throws IOException {
        return raFile.getFilePointer();
    }
    
    /** @see RandomAccessFile#getFD() */
    public FileDescriptor getFileDescriptor() throws IOException {
        return raFile.getFD();
    }
    
    /** @see RandomAccessFile#length() */
    public long length() throws IOException {
        return raFile.length();
    }

    
    // read methods

    /** @see RandomAccessFile#read() */
    public int read() throws IOException {
        return raFile.read();
    }
    
    /** @see RandomAccessFile#read(byte[], int, int) */
    public int read(byte[] b, int off, int len) throws IOException {
        // Can return fewer than len bytes, or -1 at end of file; use readFully when an exact count
        // is needed.
        return raFile.read(b, off, len);
    }

    /** @see RandomAccessFile#read(byte[]) */
    public int read(byte[] b) throws IOException {
        return raFile.read(b);
    }

    /** @see RandomAccessFile#readBoolean() */
    public boolean readBoolean() throws IOException {
        return raFile.readBoolean();
    }

    /** @see RandomAccessFile#readByte() */
    public byte readByte() throws IOException {
        return raFile.readByte();
    }

    /** @see RandomAccessFile#readChar() */
    public char readChar() throws IOException {
        return raFile.readChar();
    }
    
    /** @see RandomAccessFile#readDouble() */
    public double readDouble() throws IOException {
        return raFile.readDouble();
    }
    
    /** @see RandomAccessFile#readFloat() */
    public float readFloat() throws IOException {
        return raFile.readFloat();
    }

    /** @see RandomAccessFile#readFully(byte[]) */
    public void readFully(byte[] b) throws IOException {
        raFile.readFully(b);
    }
    
    /** @see RandomAccessFile#readFully(byte[], int, int) */
    public void readFully(byte[] b, int off, int len) throws IOException {
        raFile.readFully(b, off, len);
    }
    
    /** @see RandomAccessFile#readInt() */
    public int readInt() throws IOException {
        return raFile.readInt();
    }

    /** @see RandomAccessFile#readLine() */
    public String readLine() throws IOException {
        // Each byte becomes one char with no charset decoding, so this suits only single-byte
        // text.
        return raFile.readLine();
    }

    /** @see RandomAccessFile#readLong() */
    public long readLong() throws IOException {
        return raFile.readLong();
    }

    /** @see RandomAccessFile#readShort() */
    public short readShort() throws IOException {
        return raFile.readShort();
    }
    
    /** @see RandomAccessFile#readUnsignedByte() */
    public int readUnsignedByte() throws IOException {
        return raFile.readUnsignedByte();
    }
    
    /** @see RandomAccessFile#readUnsignedShort() */
    public int readUnsignedShort() throws IOException {
        return raFile.readUnsignedShort();
    }
    
    /** Reads a string through the shared UTF-8 codec. */
    public String readUTF() throws IOException {
        // Lazy creation makes the first string call, read or write, build the shared codec.
        if (codec == null)
            codec = new RAFCodec();
        return codec.readUTF();
    }
    
    

    // positioning methods
    
    /** @see RandomAccessFile#seek(long) */
    public void seek(long pos) throws IOException {
        // Seeking past the end does not grow the file; the next write there does.
        raFile.seek(pos);
    }
    
    /** @see RandomAccessFile#setLength(long) */
    public void setLength(long newLength) throws IOException {
        // If the file is cut below the current pointer, the pointer moves to the new end.
        raFile.setLength(newLength);
    }
    
    /** @see RandomAccessFile#skipBytes(int) */
    public int skipBytes(int n) throws IOException {
        // Can skip fewer than n bytes, for example at end of file; the return value is the count
        // actually skipped.
        return raFile.skipBytes(n);
    }

    // write methods

    /** @see RandomAccessFile#write(int) */
    public void write(int b) throws IOException {
        raFile.write(b);
    }

    /** @see RandomAccessFile#write(byte[]) */
    public void write(byte[] b) throws IOException {
        raFile.write(b);
    }
    
    /** @see RandomAccessFile#write(byte[], int, int) */
    public void write(byte[] b, int off, int len) throws IOException {
        raFile.write(b, off, len);
    }
    
    /** @see RandomAccessFile#writeBoolean(boolean) */
    public void writeBoolean(boolean v) throws IOException {
        raFile.writeBoolean(v);
    }

    /** @see RandomAccessFile#writeByte(int) */
    public void writeByte(int v) throws IOException {
        raFile.writeByte(v);
    }

    /** @see RandomAccessFile#writeBytes(String) */
    public void writeBytes(String s) throws IOException {
        raFile.writeBytes(s);
    }
    
    /** @see RandomAccessFile#writeChar(int) */
    public void writeChar(int v) throws IOException {
        raFile.writeChar(v);
    }

    /** @see RandomAccessFile#writeChars(String) */
    public void writeChars(String s) throws IOException {
        raFile.writeChars(s);
    }
    
    /** @see RandomAccessFile#writeDouble(double) */
    public void writeDouble(double v) throws IOException {
        raFile.writeDouble(v);
    }
    
    /** @see RandomAccessFile#writeFloat(float) */
    public void writeFloat(float v) throws IOException {
        raFile.writeFloat(v);
    }

    /** @see RandomAccessFile#writeInt(int) */
    public void writeInt(int v) throws IOException {
        raFile.writeInt(v);
    }

    /** @see RandomAccessFile#writeLong(long) */
    public void writeLong(long v) throws IOException {
        raFile.writeLong(v);
    }

    /** @see RandomAccessFile#writeShort(int) */
    public void writeShort(int v) throws IOException {
        raFile.writeShort(v);
    }

    /** See {@link ExtendedDataOutputStream#writeUTF(String)}; the extended format is always allowed here. */
    public void writeUTF(String s) throws IOException {
        if (codec == null)
            codec = new RAFCodec();

        // Always passes true, where ExtendedDataOutputStream passes false in compatibility mode,
        // and drops the return value that the stream uses to clear its compatible flag, so nothing
        // here tracks whether extended output was written.
        codec.writeUTF(s, true);
    }

}
