package com.dorlera.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

import org.apache.log4j.Logger;

/**
 * Provides process-wide locking using the file system.
 */
public final class InterprocessLock
{
    /**
     * Log.
     */
    private static final Logger log = Logger.getLogger(InterprocessLock.class);

    /**
     * The lock.
     */
    private FileLock lock;
    
    /**
     * "Lock file" that provides the file system lock.
     * 
     * @see #lock
     */
    private RandomAccessFile lockFile;
    
    /**
     * Fully-qualified path to lock file.
     */
    private final File path;
    
    /**
     * Creates an instance.
     * 
     * @param path  Path to lock file.  May not exist; will be created if so;
     *              may have trailing directory components that don't exist; these will be
     *              created as well.
     * 
     * @exception IllegalArgumentException
     *              if <code>path</code> is <code>null</code>. 
     */
    public InterprocessLock(final File path)
    {
        if(path == null)
        {
            throw new IllegalArgumentException("No lock file path.");
        }
        
        // Stored in absolute form, resolved against the working directory at construction, so
        // equals and hashCode compare the same form.
        this.path = path.getAbsoluteFile();
    }
    
    /**
     * Clears the current lock (if any) allowing others in the system to use it.
     * Does <em>not</em> release an existing JVM reentrant monitor lock.  This
     * method is safe to call on an already-cleared lock repeatedly with no ill effect.
     */
    public synchronized void clear()
    {
        // Quit now if there's nothing to do.
        if(!isSet())
        {
            return;
        }
        
        // Clear the lock.
        final RandomAccessFile file = lockFile;
        // The field is cleared before closing, so nothing keeps using the closed file.
        lockFile = null;
        // Note that lock doesn't need to be released manually; closing the file
        // will do this.
        try
        {
            // Closing releases the lock, after which lock.isValid() is false and isSet() reports
            // false. The lock field itself is kept.
            file.close();
        }
        catch(final IOException ex)
        {
            log.debug("Failed to close \"" + path + "\".", ex);
            // Closing failed, so release the file system lock manually.
            if(lock.isValid())
            {
                // A release is attempted only when close failed and the lock survived it.
                try
                {
                    lock.release();
                }
                catch(final IOException closeEx)
                {
                    log.debug("Failed to release file system lock on \"" + path + "\".", closeEx);
                }
            }
        }
    }
    
    /* Object override. */
    public boolean equals(final Object o)
    {
        // Equality and hashCode go by path only, not by whether the lock is held.
        return (this == o) || ((o != null) && 
                 (getClass() == o.getClass()) && 
                 path.equals(((InterprocessLock)o).path));
    }
    
    /* Object override */
    protected void finalize()
    throws Throwable
    {
        try
        {
            clear();
        }
        finally
        {
            super.finalize();
        }
    }
    
    /**
     * Gets the path to the lock file used across processes.
     * 
     * @return The absolute form of the lock file specified in the constructor. 
     */
    public File getLockFile()
    {
        return path;
    }
    
    /* Object override */
    public int hashCode()
    {
        return path.hashCode();
    }
    
    /**
     * Determines whether a lock has been set and is still valid. 
     * 
     * @return <code>true</code> if a lock has been obtained and has not been 
     *         released or lost due to other conditions outside the programmer's
     *         control; <code>false</code> otherwise.   
     * 
     * @see #set
     */
    public synchronized boolean isSet()
    {
        // lock stays non-null after clear(), so validity is what decides.
        return (lock != null) && lock.isValid();
    }

    /**
     * Requests a lock across all processes that use this object with the same
     * value for <code>path</code> during object construction.
     * 
     * @return <code>true</code> if the requested lock has been obtained;
     *         <code>false</code> if not.
     *         
     * @exception IOException
     *              if an error occurs creating or locking <code>path</code>.
     * @see #isSet()     
     */
    public synchronized boolean set()
    throws IOException
    {
        // Only one lock per object, sorry.
        boolean set = isSet();
        if(set)
        {
            // A lock already held is reported as obtained, without locking again.
            return set;
        }
        
        try
        {
            // Create the lock path.
            final File parent = path.getParentFile();
            // Missing parent directories are created; an existing parent skips mkdirs().
            if((parent != null) && !parent.exists() && !parent.mkdirs())
            {
                throw new IOException("Failed to create directory for \"" + path + "\".");
            }
            
            // Obtain the process- and file-system lock.
            final RandomAccessFile file = new RandomAccessFile(path, "rw");
            try
            {
                // tryLock() does not wait; it returns null when another process holds the lock. File
                // locks belong to the whole JVM, so a second instance in this JVM on the same file
                // gets OverlappingFileLockException instead of null.
                final FileLock fileLock = file.getChannel().tryLock();
                if((fileLock != null) && fileLock.isValid())
                {
                    // Got it.
                    lockFile = file;
                    lock = fileLock;
                }
            }
            finally
            {
                // A file that did not become the lock file is closed here.
                if(lockFile != file)
                {
                    try
                    {
                        file.close();
                    }
                    catch(final IOException ignored)
                    {
                        log.debug("Failed to close \"" + path + "\".", ignored);
                    }
                }
            }
        }
        finally
        {
            set = isSet();
            // This covers a lockFile left from an earlier lock that is no longer valid: when
            // nothing is held now, that file is closed and the field cleared.
            if(!set && (lockFile != null))
            {
                // Close the stream.
                final RandomAccessFile raf = lockFile;
                lockFile = null;
                try
                {
                    raf.close();
                }
                catch(final IOException ignored)
                {
                    log.debug("Failed to close \"" + path + "\".", ignored);
                }
            }
        }
        
        return set;
    }
}
