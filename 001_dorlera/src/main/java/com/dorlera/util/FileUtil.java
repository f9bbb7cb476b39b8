package com.dorlera.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

/**
 * File utilities.
 *
 */
public final class FileUtil
{
/////////////////////////////////////////////////////////////////////
// Constants
/////////////////////////////////////////////////////////////////////

    /**
     * Logger.
     */
    private static final Logger LOG = Logger.getLogger(FileUtil.class);

    /**
     * File filter that accepts all files (including directories).
     */
    public static final FileFilter ACCEPT_ALL = new FileFilter()
    {
        /**
         * @see java.io.FileFilter#accept(File)
         */
        public boolean accept(final File pathname)
        {
            return true;
        }
    };

    /**
     * Size of input buffer when copying data.
     *
     * @see #copy(File, File)
     */
    public static final int COPY_BLOCK_SIZE = 4096;

    /**
     * Canonical ZIP file extension.
     */
    public static final String EXT_ZIP = "zip";

    /**
     * Size of input buffer reading or writing ZIP archives.
     */
    public static final int ZIP_BLOCK_SIZE = 8192;

    /**
     * The separator between entry names in a ZIP archive.
     */
    public static final String ZIP_ENTRY_SEPARATOR = "/";

    /**
     * Prefix for temporary file names.
     */
    private static final String TEMP_FILE_PREFIX;
    /**
     * The prefix is fixed once, when the class loads, so later changes to the host-id property
     * have no effect. With an empty property it is "tmp"; with host id "h7" it is "tmp-h7-".
     * Either form has the three characters File.createTempFile needs, and findTemporaryFiles
     * matches on the same prefix.
     */
    static
    {
        final String hostId = System.getProperty("vue.vts.host.id", "");
        TEMP_FILE_PREFIX = (hostId.length() == 0) ? "tmp" : "tmp-" + hostId + "-";
    }

/////////////////////////////////////////////////////////////////////
// Class variables
/////////////////////////////////////////////////////////////////////

    /**
     * Character used to signal a substitution symbol in a symbolic file path.
     * 
     * @see #resolveSymbolicPath
     */
    private static final char SYMBOL_DELIMITER = '%';

    /**
     * Configuration used to resolve substitution symbols in file paths
     * to physical files.
     *
     * @see #resolveSymbolicPath
     */
    private static Properties symbolTable = new Properties();

    /**
     * Timestamp for <code>symbolTable</code> as last updated.
     *
     * @see #symbolTable
     * @see #resolveSymbolicPath
     */
    private static long symbolsLastRead = Long.MIN_VALUE;

/////////////////////////////////////////////////////////////////////
// Constructors
/////////////////////////////////////////////////////////////////////

    /**
     * Default constructor.
     */
    private FileUtil()
    {
    }
    
/////////////////////////////////////////////////////////////////////
// Class methods
/////////////////////////////////////////////////////////////////////

    /**
     * Deletes the contents of the named directory.  Note that contents
     * in existing subdirectories is removed as well.
     *
     * @param dir Directory to clear.
     *
     * @return <code>true</code> if the directory was cleared successfully.
     *
     * @exception FileNotFoundException
     *              if <code>dir</code> names an existing file that isn't 
     *              a directory.
     * @exception SecurityException
     *              if read access to the directory is denied.
     * @exception NullPointerException
     *              if <code>dir</code> is <code>null</code>
     */
    public static boolean clearDirectory(final File dir)
    throws FileNotFoundException, SecurityException
    {
        // Stays false when dir does not exist at all, so a missing directory is reported by the
        // return value rather than by an exception.
        boolean result = false;

        if(dir.isDirectory())
        {
            final String[] list = dir.list();

            // list() returns null when the directory cannot be read; the loop is then skipped.
            if(list != null)
            {
                for(String element : list)
                {
                    // Stops at the first entry that cannot be removed. Entries already deleted
                    // stay deleted and the rest are left in place.
                    if(!delete(new File(dir, element)))
                    {
                        return result;
                    }
                }
            }            

            result = true;
        }
        else if(dir.exists())
        {
            // Only an existing non-directory throws; a missing path falls through and returns
            // false.
            throw new FileNotFoundException("Not a directory: \"" + dir.getPath() + "\".");
        }

        return result;
    }

    /**
     * Closes a stream, catching and ignoring <code>IOExceptions</code>.
     *
     * @param c Closeable to close; may be <code>null</code>.
     */
    public static void closeQuietly(final Closeable c)
    {
        if(c != null)
        {
            try
            {
                c.close();
            }
            catch(final IOException ignored)
            {
                // Close failures are visible only at debug level.
                LOG.debug(ignored);
            }
        }
    }

    /**
     * Copies a file to a new file.
     *
     * @param src  File to copy.
     * @param dst  Target file.
     *
     * @exception IOException
     *              if an error occurs copying data.
     */
    public static void copy(final File src, final File dst)
    throws IOException
    {
        FileInputStream is = null;
        FileOutputStream os = null;
        try
        {
            is = new FileInputStream(src);
            // An existing target is truncated before any data is read.
            os = new FileOutputStream(dst);

            final byte[] buff = new byte[COPY_BLOCK_SIZE];
            // read() returns -1 at end of input and, with a non-empty buffer, never 0, so the loop
            // ends only at end of input. An empty source yields an empty target.
            for(int nread = is.read(buff, 0, buff.length); nread > 0; nread = is.read(buff, 0, buff.length))
            {
                os.write(buff, 0, nread);
            }
        }
        finally
        {
            if(is != null)
            {
                is.close();
            }

            if(os != null)
            {
                os.close();
            }
        }    	
    }

    /**
     * Creates a temporary file in the given directory that will be deleted
     * automatically when the virtual machine exits.
     *
     * <p>Please be sure to close any streams opened on the file before
     * terminating your application or you may leave your temporary file 
     * system in disarray.
     *
     * @param dir   Directory in which to create the temporary file; 
     *              may be <code>null</code> to use the system 
     *              temporary space default.
     * @param ext   Extension to use for generated file name;
     *              can be <code>null</code> if no extension
     *              is required.
     *
     * @return The newly-created file; <code>null</code> if the
     *         file could not be created.
     *
     * @see #createTemporaryFile(File, String, boolean)
     * @see File#createTempFile(String, String, File)
     */
    public static File createTemporaryFile(final File dir, final String ext)
    {
        return createTemporaryFile(dir, ext, true);
    }

    /**
     * Creates a temporary file in the given directory that will optionally be deleted
     * automatically when the virtual machine exits.
     *
     * <p>Please be sure to close any streams opened on the file before
     * terminating your application or you may leave your temporary file 
     * system in disarray.
     *
     * @param dir    Directory in which to create the temporary file; 
     *               may be <code>null</code> to use the system 
     *               temporary space default.
     * @param ext    Extension to use for generated file name;
     *               can be <code>null</code> if no extension
     *               is required.
     * @param purge  <code>true</code> to remove the file automatically;
     *               <code>false</code> to leave it alone.
     *
     * @return The newly-created file; <code>null</code> if the
     *         file could not be created.
     *
     * @see File#createTempFile(String, String, File)
     * @see File#deleteOnExit()
     * @see #createTemporaryFile(File, String)
     */
    public static File createTemporaryFile(
      final File dir, final String ext, final boolean purge)
    {
        // The suffix is normalized to start with a dot: "txt" and ".txt" both give ".txt". A null
        // extension stays null, and File.createTempFile then uses ".tmp".
        final String tempExt = (ext != null) && !ext.startsWith(".") ? "." + ext : ext;

        File result = null;
        // Any failure to create the file yields null rather than an exception, so callers must
        // check for it.
        try
        {
            // A null dir means the java.io.tmpdir default. findTemporaryFiles expects the part
            // between prefix and suffix to be all digits.
            result = File.createTempFile(TEMP_FILE_PREFIX, tempExt, dir);
        }
        catch(final Exception ignored)
        {
            LOG.debug(ignored);
            // ignored
        }
        finally
        {
            // Deletion on exit is registered only for a file that was actually created, and only
            // when purge is set.
            if((result != null) && purge)
            {
                try
                {
                    result.deleteOnExit();
                }
                catch(final SecurityException ignored)
                {
                    LOG.debug(ignored);
                    // ignored
                }
            }
        }

        return result;
    }

    /**
     * Recursively deletes a file or directory.
     *
     * @param file File or directory to be removed.
     *
     * @return <code>true</code> if everything was deleted.
     */
    public static boolean delete(final File file)
    {
        boolean result = false;

        // A plain file or a missing path goes straight to the final delete(), which returns false
        // for a missing path.
        if(file.isDirectory())
        {
            // listFiles() returns null when the directory cannot be read. The directory delete
            // below is still attempted and fails if the directory has contents.
            final File[] children = file.listFiles();
            if(children != null)
            {
                for(File child : children)
                {
                    if(child.isDirectory() && !Files.isSymbolicLink(child.toPath()))
                    {
                        // Subdirectories are emptied first because File.delete refuses a non-empty
                        // directory.
                        if(!delete(child))
                        {
                            // Returns false at the first child that cannot be deleted; earlier
                            // children are already gone.
                            return result;
                        }
                    }
                    else if(!child.delete())
                    {
                        return result;
                    }
                }
            }
        }

        // Reached only after every listed child was removed.
        result = file.delete();

        return result;
    }

    /**
     * Ensures that a directory exists.
     *
     * @param d  Directory to create, if necessary.
     *
     * @return <code>d</code>.
     */
    public static File ensureDirectoryExists(final File d)
    {
        if(!d.exists())
        {
            // The mkdirs() result is ignored, and callers confirm with isDirectory() on the
            // returned file. An existing plain file at d is returned unchanged, and that check
            // catches it too.
            d.mkdirs();
        }
        
        return d;
    }

    /**
     * Expands a ZIP format archive into the given directory, creating subdirectories
     * if necessary.
     * 
     * <p>The ZIP contents are expanded in place with the names of source and
     * destination files preserved.
     * 
     * @param archive ZIP file to examine.
     * @param base    Directory in which to place expanded result.
     * 
     * @exception ZipException
     *              if an error occurs reading from <code>archive</code> or 
     *              writing to <code>base</code>.
     */
    public static void expandZipArchive(final File archive, final File base)
    throws ZipException
    {
        // Keeps the archive's directory structure.
        expandZipArchive(archive, base, true);
    }

    /**
     * Expands a ZIP format archive into the given directory, creating subdirectories
     * if necessary.
     * 
     * @param archive    ZIP file to examine.
     * @param base       Directory in which to place expanded result.
     * @param preserve   <code>true</code> to reproduce the entire original directory structure;
     *                   <code>false</code> to place all files into <code>base</code>.
     * 
     * @exception ZipException
     *              if an error occurs reading from <code>archive</code> or 
     *              writing to <code>base</code>.
     */
    public static void expandZipArchive(
      final File archive, final File base, final boolean preserve)
    throws ZipException
    {
        // Stays null until the archive opens, so the finally block closes only what was opened.
        ZipFile zf = null;

        try
        {
            // Create the output directory.
            if(!ensureDirectoryExists(base).isDirectory())
            {
                throw new ZipException("Failed to create base directory \"" + base + "\".");
            }

            try
            {
                zf = new ZipFile(archive);
            }
            catch(final IOException ex)
            {
                throw (ZipException)new ZipException("Failed to open \"" + archive + "\".").initCause(ex);
            }

            final String basePath;
            try
            {
                // Computed after the base directory exists, so symbolic links in it are resolved.
                // Every entry is compared against this one value.
                basePath = base.getCanonicalPath();
            }
            catch(final IOException ex)
            {
                throw (ZipException)new ZipException("Failed to resolve base directory \"" + base + "\".").initCause(ex);
            }

            // Scan the archive.
            final byte[] buf = new byte[ZIP_BLOCK_SIZE];
            final Enumeration<? extends ZipEntry> entries = zf.entries();
            while(entries.hasMoreElements())
            {
                final ZipEntry    ze = entries.nextElement();
                         // This is the entry name in local separators with any trailing "/"
                         // removed, so directory entry "a/b/" becomes path "a/b". Without
                         // preserve, only the last component survives: "x/y/z.txt" lands at
                         // base/z.txt, and same-named files from different folders overwrite each
                         // other.
                         File     member = new File(zipEntryNameToPath(ze.getName()));
                         
                         // Keep the path or discard? 
                         if(preserve)
                         {
                            // Keep path.
                            member = new File(base, member.getPath());
                         }
                         else
                         {
                             // Discard path. 
                             member = new File(base, member.getName());  
                         }
                         
                         try
                         {
                             // The canonical comparison rejects names such as "../x" and paths
                             // that reach through a symbolic link out of base. It runs before any
                             // directory or file for the entry is created.
                             if(!isInsideDirectory(basePath, member))
                             {
                                 throw new ZipException("Entry \"" + ze.getName() + "\" in \"" + archive + "\" lies outside \"" + base + "\".");
                             }
                         }
                         catch(final ZipException ex)
                         {
                             // ZipException extends IOException, so it is rethrown here before the
                             // handler below could wrap it a second time.
                             throw ex;
                         }
                         catch(final IOException ex)
                         {
                             throw (ZipException)new ZipException("Failed to resolve \"" + member + "\".").initCause(ex);
                         }

                         // A file entry needs its parent directory. member was built under base,
                         // so getParent() is never null here.
                         final File memberDir = ze.isDirectory() ? member : new File(member.getParent());

                if(!ensureDirectoryExists(memberDir).isDirectory())
                {
                    throw new ZipException("Failed to create \"" + memberDir + "\".");
                }

                // Expand the member itself only if it represents a file.
                if(ze.isDirectory())
                {
                    // Directory entries need only the directory created above.
                    continue;
                }

                // Expand the ZIP file.
                InputStream     is = null;
                FileOutputStream    os = null;

                try
                {
                    is = zf.getInputStream(ze);
                    os = new FileOutputStream(member);

                    int cnt;
                    // Copies exactly getSize() bytes, and each read asks for no more than is still
                    // due. For a 10000-byte entry and the 8192-byte buffer, it asks for 8192 and
                    // then 1808. A zero-length entry still creates an empty file.
                    for(long bytesRead = 0L; bytesRead < ze.getSize(); bytesRead += cnt)
                    {
                        cnt = is.read(buf, 0, (int)Math.min(buf.length, ze.getSize() - bytesRead));
                        if(cnt < 0)
                        {
                            throw new ZipException("Unexpected end of entry \"" + ze.getName() + "\".");
                        }
                        os.write(buf, 0, cnt);
                    }
                }
                catch(final ZipException ex)
                {
                    // This handler must come before the IOException one, since ZipException is a
                    // subclass.
                    throw (ZipException)new ZipException("ZIP archive format error: \"" + archive + "\".").initCause(ex);
                }
                catch(final IOException ex)
                {
                    throw (ZipException)new ZipException("I/O operation failed expanding \"" + member + "\" from \"" + archive + "\".").initCause(ex);
                }
                finally
                {
                    // Close the streams.
                    if(is != null)
                    {
                        try
                        {
                            is.close();
                        }
                        catch(final IOException ignored)
                        {
                            LOG.debug(ignored);
                        }
                    }
                    if(os != null)
                    {
                        try
                        {
                            os.close();
                        }
                        catch(final IOException ignored)
                        {
                            LOG.debug(ignored);
                        }
                    }
                }
            }
        }
        catch(final InternalError error)
        {
            // An InternalError raised while handling the archive becomes a ZipException, so
            // callers handle a single checked type.
            throw (ZipException)new ZipException("InternalError opening \"" + archive + "\".").initCause(error);
        }
        finally
        {
            // Close the archive.
            if(zf != null)
            {
                try
                {
                    zf.close();
                }
                catch(final IOException ignored)
                {
                    LOG.debug(ignored);
                }
            }
        }
    }

    /**
     * Determines whether a file lies within a directory or is the directory itself.
     *
     * @param dirPath  Canonical path of the directory.
     * @param f        File to examine.
     *
     * @return <code>true</code> if <code>f</code> resolves to a location inside <code>dirPath</code>.
     *
     * @exception IOException
     *              if the canonical path of <code>f</code> cannot be determined.
     */
    private static boolean isInsideDirectory(final String dirPath, final File f)
    throws IOException
    {
        // Canonical form resolves ".." and symbolic links before the comparison.
        final String path = f.getCanonicalPath();
        // The separator is appended so a sibling sharing the prefix is not accepted. With dirPath
        // "/data/out", "/data/outer/f" fails while "/data/out/f" passes.
        final String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        // Equality admits the directory itself, e.g. an entry such as "a/.." that resolves to
        // base.
        return path.equals(dirPath) || path.startsWith(prefix);
    }

    public static File findFileInPath(final String target)
    {
        // Scans the class path entries as a PATH.
        return findFileInPath(System.getProperty("java.class.path"), target);
    }

    /**
     * Searches a "PATH" to find a file.
     *
     * @param path    PATH of directories to search.
     * @param target  File name to find.
     *
     * @return <code>File</code> representing target; <code>null</code> if
     *         not found.
     *
     * @see File#pathSeparator
     */
    public static File findFileInPath(final String path, final String target)
    {
        File result = null;

        // Check for an instance of the file found in the Java class path.
        try 
        {
            // A class-path resource wins over the PATH scan. Only "file" URLs become a File; a
            // resource inside a JAR is ignored here.
            final URL url = Environment.class.getClassLoader().getResource(target);
            if((url != null) && "file".equals(url.getProtocol()))
            {
                // URLs carry escapes such as "%20" for a space, so the path is decoded first.
                // URLDecoder also turns "+" into a space.
                result = new File(URLDecoder.decode(url.getFile(), "UTF-8"));
            }
        }
        catch(final UnsupportedEncodingException ignored)
        {
            // Doesn't really matter if loading URL fails.
            LOG.debug(ignored);
        }

        // A null or empty path means only the class-loader lookup counts.
        if((result == null) && !StringUtil.isEmpty(path))
        {
            // Scan PATH.
            String[] dirs = path.split(File.pathSeparator);
            // Directories are tried in PATH order and the first existing match wins.
            for(String dir : dirs)
            {
                final File f = new File(dir, target);
                if(f.exists())
                {
                    result = f;
                    break;
                }
            }
        }

        return result; 
    }

    /**
     * Finds all temporary files in a given directory and with a given file 
     * extension and returns them in an array of <code>File</code> objects. 
     * If the directory does not exist, this method returns <code>null</code>.
     *
     * @param dir  Directory to search; cannot be <code>null</code>.
     * @param ext  Extension of files to find.
     *
     * @return Array of temporary files that might be removed; <code>null</code>
     *         if <code>dir</code> isn't a directory.
     *
     * @exception IllegalArgumentException
     *              if <code>dir</code> is <code>null</code>
     * @exception SecurityException
     *              if a security manager exists and its
     *              <code>SecurityManager.checkRead</code> method denies
     *              read access to the file or directory
     *
     * @see #createTemporaryFile(File, String)
     * @see #createTemporaryFile(File, String, boolean)
     * @see File#listFiles(FileFilter)
     */
    public static File[] findTemporaryFiles(final File dir, final String ext)
    {
        if(dir == null)
        {
            throw new IllegalArgumentException("No directory.");
        }

        // A leading dot is dropped because the pattern adds its own "\\." before the extension.
        final String validExt = (ext == null) 
                                ? null
                                : ext.startsWith(".") ? ext.substring(1) : ext;
        // listFiles returns null when dir is not a directory or cannot be read.
        return dir.listFiles(new FileFilter()
        {
            // One Matcher is reused through reset(), with accept called for one name at a time.
            // With prefix "tmp" and extension "log" it accepts "tmp12345.log" but not "tmpx.log"
            // or "tmp12345.log.bak".
            private final Matcher regex = 
              Pattern.compile(
                "^" + Pattern.quote(TEMP_FILE_PREFIX) + "\\d+\\." + Pattern.quote(validExt) + "$"
              )
              .matcher("");
              
            public boolean accept(final File pathname)
            {
                return regex.reset(pathname.getName()).matches();
            }
        });
    }

    /**
     * Finds the extension for a file.
     *
     * @param file File to examine.
     *
     * @return <code>file</code>'s extension; <code>null</code> if the file doesn't
     *         have one.
     */
    public static String getExtension(final File file)
    {
        String result = null;

        if(file != null)
        {
            final String name = file.getName();
            final int i = name.lastIndexOf('.');
            // i > 0 rejects a leading dot and i < length - 1 rejects a trailing one. ".profile"
            // and "name." give null; "a.tar.gz" gives "gz".
            result = ((0 < i) && (i < name.length() - 1)) 
                     ? name.substring(i + 1)
                     : null;
        }
        
        return result;
    }

    /**
     * Determines whether a path name is free of the characters listed by
     * {@link #unsafeCharacters()}.
     *
     * @param s String to examine.
     *
     * @return <code>true</code> if no problems are detected.
     */
    public static boolean isSafeName(final String s)
    {
        final String bad = unsafeCharacters();

        // Each character is checked against unsafeCharacters(); an empty string passes.
        for(int p = 0; p < s.length(); p++)
        {
            if(bad.indexOf(s.charAt(p)) >= 0)
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Creates a ZIP file from a collection of files.
     *
     * @param zf      File to create.
     * @param source  Collection of files to archive.
     *
     * @exception ZipException
     *              if an error occurs reading from <code>source</code> or 
     *              writing to <code>zf</code>.
     */
    public static void makeZipArchive(final File zf, final FileCollection source)
    throws ZipException
    {
        FileOutputStream os;
        
        try
        {
            // The stream is handed to the overload below, whose ZipOutputStream.close() also
            // closes it.
            os = new FileOutputStream(zf);
        }
        catch(final IOException ex)
        {
            throw (ZipException)new ZipException("I/O operation failed opening \"" + zf + "\".").initCause(ex);
        }

        makeZipArchive(zf.getPath(), os, source);
    }

    /**
     * Creates a ZIP archive on an output stream from a collection of files.
     *
     * @param name     Name to associate with generated ZIP file.
     * @param os       Stream to write the archive to.
     * @param source   Collection of files to archive.
     *
     * @exception ZipException
     *              if an error occurs reading from <code>source</code> or 
     *              writing to <code>os</code>.
     */
    public static void makeZipArchive(final String name, final OutputStream os, final FileCollection source)
    throws ZipException
    {
        final ZipOutputStream zos = new ZipOutputStream(os);
        File src = null;

        try
        {
            // Scan the source.
            final String rootPrefix = source.getRoot().getPath() + File.separator;
            
            for(File file : source)
            {
                src = file;
                
                FileInputStream is;
                
                try
                {
                    // Directories get no entry of their own, so an empty directory is not
                    // archived.
                    if(src.isDirectory())
                    {
                        continue;
                    }
                    
                    is = new FileInputStream(src);
                }
                catch(final FileNotFoundException ex)
                {
                    throw (ZipException)
                      new ZipException("File not found: \""
                                         + src
                                         + "\".").initCause(ex);
                }

                // Construct a relative path for the file.
                final String srcPath = src.getPath();
                // Entry names are made relative to the collection root. With root "/src",
                // "/src/a/b.txt" becomes entry "a/b.txt". A file outside the root keeps its whole
                // path as the name, and names keep the platform separator.
                final String relativePath = srcPath.startsWith(rootPrefix) ?  
                                            srcPath.substring(rootPrefix.length()) :
                                            srcPath;

                // A name already written makes putNextEntry fail with a ZipException, which is
                // reported below as a format error.
                final ZipEntry ze = new ZipEntry(relativePath);
                ze.setTime(src.lastModified());
                
                try
                {
                    zos.putNextEntry(ze);
    
                    final byte[] buf = new byte[ZIP_BLOCK_SIZE];
                    for(int cnt = is.read(buf); cnt > 0; cnt = is.read(buf))
                    {
                        zos.write(buf, 0, cnt);
                    }
        
                    zos.closeEntry();
                }
                catch(ZipException ex)
                {
                    closeQuietly(zos);
                    closeQuietly(os);
                    throw (ZipException)new ZipException("ZIP archive format error writing \"" + src + "\" to \"" + name + "\".").initCause(ex);
                }
                catch(IOException ex)
                {
                    closeQuietly(zos);
                    closeQuietly(os);
                    throw (ZipException)new ZipException("I/O error writing \"" + src + "\" to \"" + name + "\".").initCause(ex);
                }
                finally
                {
                    try
                    {
                        // The source stream is closed whether or not the entry was written.
                        is.close();
                    }
                    catch(final IOException ignored)
                    {
                        LOG.debug(ignored);
                    }
                }
            }
        }
        catch(SecurityException ex)
        {
            try
            {
                // On a permission failure, the archive stream and the stream under it are closed
                // before the exception is raised.
                zos.close();
            }
            catch(final IOException ignored)
            {
                LOG.debug(ignored);
            }
            throw
              (ZipException)new ZipException("Permission denied to write"
                                               + (src == null ? 
                                                  "" : 
                                                  " \"" + src + "\"")
                                               + " to \""
                                               + name
                                               + "\".")
              .initCause(ex);
        }

        // Save the results.
        try
        {
            // Closing writes the ZIP central directory; without it the output is not a readable
            // archive. This also closes the underlying stream.
            zos.close();
        }
        catch(ZipException ex)
        {
            throw (ZipException)new ZipException("ZIP archive format error closing \"" + name + "\".").initCause(ex);
        }
        catch(IOException ex)
        {
            throw (ZipException)new ZipException("I/O error closing \"" + name + "\".").initCause(ex);
        }
    }

    /**
     * Reads text data from file.
     *
     * @param file File to read; cannot be <code>null</code>.
     *
     * @return <code>String</code> containing contents of file.
     *
     * @exception IOException
     *              if an error occurs while reading from <code>file</code>.
     */
    public static String readTextFromFile(final File file)
    throws IOException
    {
        return readTextFromFile(file, null);
    }

    /**
     * Reads text data from file.
     *
     * @param fileURL Name of resource to retrieve through the system class
     *                loader; cannot be <code>null</code>.
     *
     * @return <code>String</code> containing contents of file.
     *
     * @exception IOException
     *              if an error occurs while reading from <code>file</code>.
     */
    public static String readTextFromFile(final String fileURL)
    throws IOException
    {
        return readTextFromFile(fileURL, null);
    }
    
    /**
     * Reads text data from file with a given encoding.
     *
     * @param fileURL   Name of resource to retrieve through the system class
     *                  loader; cannot be <code>null</code>.
     * @param encoding  Character encoding for data.  Must be a valid Java encoding
     *                  name.
     *
     * @return <code>String</code> containing contents of file.
     *
     * @exception IOException
     *              if an error occurs while reading from <code>file</code>.
     */
    public static String readTextFromFile(final String fileURL, final String encoding)
    throws IOException
    {
        // Looked up through the system class loader, not this class's loader.
        final URL url = ClassLoader.getSystemClassLoader().getResource(fileURL);
        
        if(url == null)
        {
            throw new FileNotFoundException(fileURL);
        }
        
        // Escapes such as "%20" are decoded to the real characters. The resulting File points at
        // the resource only when it is stored as a plain file.
        final File file = new File(URLDecoder.decode(url.getPath(), "UTF-8"));
        return readTextFromFile(file, encoding);
    }

    /**
     * Reads text data from file with a given encoding.
     *
     * @param file      File to retrieve; cannot be <code>null</code>.
     * @param encoding  Character encoding for data.  Must be a valid Java encoding
     *                  name or <code>null</code> to use the default encoding.
     *
     * @return <code>String</code> containing contents of file.
     *
     * @exception IOException
     *              if an error occurs while reading from <code>file</code>.
     */
    public static String readTextFromFile(final File file, final String encoding)
    throws IOException
    {
        // The capacity is only a hint taken from the byte count, clamped so files of 2 GB or more
        // don't overflow the int cast. A missing file gives 0 here and fails when opened below.
        final int fileLen = (int)Math.min(file.length(), Integer.MAX_VALUE);
        final StringBuilder buff = new StringBuilder(fileLen);
        
        // A null encoding means the platform default charset.
        final Reader reader = new BufferedReader(
                                (encoding == null) ? 
                                new InputStreamReader(new FileInputStream(file)) :
                                new InputStreamReader(new FileInputStream(file), encoding)
                              );
        
        try
        {
            // Reads one char at a time; the BufferedReader keeps this from turning into one system
            // call per char.
            for(int c = reader.read(); c > -1; c = reader.read())
            {
                buff.append((char)c);
            }
        }
        finally
        {
            try
            {
                reader.close();
            }
            catch(IOException ignored)
            {
                LOG.debug(ignored);
            }
        }

        return buff.toString();
    }
    
    /**
     * Finds a physical file in a possibly multi-host file system.
     *
     * <p>This method maps a path with substitution symbols to
     * a physical name.  Symbols demarcated with <code>%</code> characters 
     * in <code>path</code> identify symbols in a shared
     * configuration file and is replaced with it's corresponding value.
     *
     * <p>For example, in the example below:
     *
     * <pre><code>
     * my.common.path1=/var/smc/public/sharedSubDir1
     * my.common.path2=/var/smc/private/sharedSubDir2
     * </code></pre>
     *
     * <p>Using <code>"%my.common.path1%/%my.common.path2%/file.extension"
     * </code> would produce "/var/smc/public/sharedSubDir1/var/smc/private/sharedSubDir2/file.extension"
     *
     * <p>A literal '%' in a path is represented by two '%' characters in
     * a row (e.g. path "images/100%protein.png" would be represented as
     * path "images/100%%protein.png").
     *
     * @param path  Path name, possibly with substitution symbols.
     *
     * @return Physical file name for <code>path</code>.
     *
     * @exception IOException
     *              if an error occurs reading configuration.
     * @exception ParseException
     *              if <code>path</code> is malformed or uses an undefined symbol.
     */
    public static String resolveSymbolicPath(final String path)
    throws IOException, ParseException
    {
        final Properties oldTable = symbolTable;
        // A different table instance coming back is taken as a reload, and only then does the
        // timestamp move forward. The same instance means the cached symbols are still in use.
        symbolTable = Environment.getCfgParameters(".SymbolicPath", symbolTable, symbolsLastRead);
        if(oldTable != symbolTable)
        {
            symbolsLastRead = System.currentTimeMillis();
        }

        return resolveSymbolicPath(symbolTable, path);
    }

    /**
     * Finds a physical file in a possibly multi-host file system.
     *
     * <p>This method maps a path possibly with substitution symbols to
     * a physical name.  Symbols demarcated with <code>%</code> characters 
     * in <code>path</code> identify symbols in <code>symbolTable</code> 
     * and is replaced with it's corresponding value.
     *
     * <p>For example, in the example below:
     *
     * <pre><code>
     * my.common.path1=/var/smc/public/sharedSubDir1
     * my.common.path2=/var/smc/private/sharedSubDir2
     * </code></pre>
     *
     * <p>Using <code>"%my.common.path1%/%my.common.path2%/file.extension"</code>
     * would produce 
     * "/var/smc/public/sharedSubDir1/var/smc/private/sharedSubDir2/file.extension"
     *
     * <p>A literal '%' in a path is represented by two '%' characters in
     * a row (e.g. path "images/100%protein.png" would be represented as
     * path "images/100%%protein.png").
     *
     * @param symbolTable  Table that maps substitution symbol names to 
     *                     their values.
     * @param path         Path name, possibly with substitution symbols.
     *
     * @return Physical file name for <code>path</code>.
     *
     * @exception ParseException
     *              if <code>path</code> is malformed or uses an undefined symbol.
     */
    public static String resolveSymbolicPath(final Properties symbolTable, final String path)
    throws ParseException
    {
        final StringBuilder physicalPath = new StringBuilder();

        // Expand the path.
        int offset= 1;
        String mark;
        // offset is a 1-based position reported as the ParseException error offset.
        for(String src = path; src.length() > 0;)
        {
            // With x=/d, "%x%/f" gives "/d/f", and "a%%b" gives "a%b".
            final int p = src.indexOf(SYMBOL_DELIMITER);
            if(p > -1)
            {
                // Copy the path part (if any) before the first delimiter.
                mark = src.substring(0, p);
                physicalPath.append(mark);

                // Remove the part up to and including the delimiter from src.
                src = src.substring(p + 1);
                offset += p;

                // Which delimiter is this?
                if((src.length() > 0) && (src.charAt(0) == SYMBOL_DELIMITER))
                {
                    // It's an escaped delimiter.
                    physicalPath.append(SYMBOL_DELIMITER);
                    src = src.substring(1);
                    offset++;
                }
                else
                {
                    // It's a substitution symbol, find the terminating delimiter.
                    final int q = src.indexOf(SYMBOL_DELIMITER);

                    if(q > -1)
                    {
                        // Found the end.  Extract the symbol and find it's value.
                        final String name = src.substring(0, q);
                        src = src.substring(q + 1);
                        offset += q;

                        // Values are inserted literally and not scanned again, so a '%' inside a
                        // value is copied as is.
                        final String value = symbolTable.getProperty(name);
                        if(value == null)
                        {
                            // Any unknown name fails the whole path; nothing partial is returned.
                            throw 
                              new ParseException("Undefined substitution symbol: \""
                                                 + name + "\".",
                                                 offset);
                        }

                        // Replace the symbol with it's value.
                        physicalPath.append(value);
                    }
                    else
                    {
                        // Missing end delimiter.
                        offset += path.length();
                        // The reported offset is pushed past the end of the input.
                        throw new ParseException("Missing substitution symbol delimiter.", offset);
                    }
                }
            }
            else 
            {
                // No more substitution symbols to resolve.  Append the rest of the path.
                physicalPath.append(src);
                break;
            }
        }

        return physicalPath.toString();
    }

    public static File substituteExtension(final File f, final String ext)
    {
        String s = f.getName();

        final int p = s.lastIndexOf('.');

        // A null or empty ext removes the extension.
        if((ext == null) || (ext.length() == 0))
        {
            // Set to no extension.
            if(p >= 0)
            {
                s = s.substring(0, p);
            }
        }
        else
        {
            // Substitute or add extension.
            if(p >= 0)
            {
                // Only the part after the last dot is replaced: "a.tar.gz" with "zip" gives
                // "a.tar.zip". A leading dot counts, so ".profile" gives ".zip".
                s = s.substring(0, p + 1) + ext;
            }
            else
            {
                // A name with no dot gains one: "a" with "zip" gives "a.zip".
                s = s + "." + ext;
            }
        }

        // The parent, when present, is kept, so only the name changes.
        return (f.getParent() == null) ? new File(s) : new File(f.getParent(), s);
    }

    public static void transferStream(final InputStream src, final OutputStream sink)
    throws IOException
    {
        final BufferedInputStream is = new BufferedInputStream(src);
        final BufferedOutputStream os = new BufferedOutputStream(sink);

        final byte[] buf = new byte[COPY_BLOCK_SIZE];
        // Neither stream is closed; the caller owns both.
        for(int cnt = is.read(buf); cnt > 0; cnt = is.read(buf))
        {
            os.write(buf, 0, cnt);
        }
        // The flush is required because the BufferedOutputStream wrapper is never closed. Without
        // it, the last partial buffer would never reach sink.
        os.flush();
    }

    public static String unsafeCharacters()
    {
        // These are the only characters isSafeName rejects.
        return "\\/:*?<>|";
    }

    /**
     * Decodes a uuencoded stream.
     *
     * @param inr   Stream containing uu-encoded data.
     * @param outs  Stream in which to place decoded result.
     *
     * @exception IOException
     *              if an error occurs reading from <code>inr</code>,
     *              decoding the uu-formatted input, or writing to
     *              <code>outs</code>.
     */
    public static void uudecodeToStream(final BufferedReader inr, final BufferedOutputStream outs)
    throws IOException
    {
        // Find the beginning of uuencoded data.
        String        ln;
        int           lnNum = 0;
        try
        {
            // Lines are skipped until the header "begin <mode> <name>"; lnNum counts them for
            // error messages.
            do
            {
                ln = inr.readLine();
                if(ln == null)
                {
                    break;
                }
                lnNum++;
            }
            while(!ln.startsWith("begin "));
        }
        catch(final IOException ex)
        {
            throw (IOException)new IOException(lnNum + ": Error reading source.").initCause(ex);
        }
        if(ln == null)
        {
            // Input ended before the start line was seen.
            throw new IOException(lnNum + ": Premature EOF on input.");
        }
        
        // Process uuencoded data until end tag seen on input.
        final int  DEC_BLK_SIZE = 3;
        final int  ENC_BLK_SIZE = 4;
        // Each encoded character is its 6-bit value plus 32, the code of a space.
        final int  OFFSET       = ' ';
        final byte[] octets = new byte[DEC_BLK_SIZE];
        int  encCnt, decCnt, encx, octetCnt;

        while(true)
        {
            // Extract the octet count.
            try
            {
                ln = inr.readLine();
            }
            catch(final IOException ex)
            {
                throw (IOException)new IOException(lnNum + ": Error reading source.").initCause(ex);
            }
            if(ln == null)
            {
                throw new IOException(lnNum + ": Premature EOF on input.");
            }

            // Done already?
            if(" ".equals(ln) || "`".equals(ln))
            {
                // A line holding a zero count (a space, or '`' as many encoders write it) ends the
                // data. This is the only normal return.
                try
                {
                    outs.flush();
                }
                catch(final IOException ex)
                {
                    throw (IOException)new IOException("Failed to flush decoded output.").initCause(ex);
                }

                return;
            }

            // The first character holds the byte count for the line: 'M' gives 77 - 32 = 45.
            encCnt = ln.charAt(0) - OFFSET;
            // Every 3 bytes take 4 characters, rounding up. 45 bytes need 15 groups, so 60
            // characters follow the count character, for a line length of 61.
            if(ENC_BLK_SIZE * ((encCnt + DEC_BLK_SIZE - 1) / DEC_BLK_SIZE) != (ln.length() - 1))
            {
                throw new IOException(lnNum
                                   + ": Encoded octet count ("
                                   + encCnt
                                   + ") inconsistent with line length ("
                                   + (ln.length() - 1)
                                   + ").");
            }

            // Decode each character group.
            encx = 1;
            decCnt = 0;
            for(; decCnt < encCnt; encx += ENC_BLK_SIZE, decCnt += DEC_BLK_SIZE)
            {
                // Only the last group of a line can be short, holding 1 or 2 bytes.
                octetCnt = Math.min(encCnt - decCnt, DEC_BLK_SIZE);
                // The cases fall through on purpose: a full group fills octets[2], then [1], then
                // [0].
                switch(octetCnt)
                {
                    case 3:
                        // Third byte: the low 2 bits of character 3 shifted left 6, plus all 6
                        // bits of character 4.
                        octets[2] = 
                          (byte)
                          (((ln.charAt(encx + 3) - OFFSET) & 0x3f) |
                          (((ln.charAt(encx + 2) - OFFSET) & 0x03) << 6));
    
                    case 2:
                        // Second byte: the low 4 bits of character 2 shifted left 4, plus the top
                        // 4 bits of character 3.
                        octets[1] = 
                          (byte)
                          ((((ln.charAt(encx + 2) - OFFSET) >> 2) & 0xf) |
                          (((ln.charAt(encx + 1) - OFFSET) & 0xf) << 4));
    
                    case 1:
                        // First byte: the 6 bits of character 1 shifted left 2, plus the top 2
                        // bits of character 2.
                        octets[0] = 
                          (byte)
                          ((((ln.charAt(encx + 1) - OFFSET) >> 4) & 0x3) |
                          (((ln.charAt(encx) - OFFSET) & 0x3f)) << 2);
    
                        break;
    
                    default:
                        throw new IOException(lnNum + ": Impossible octet count (" + octetCnt + ").");
                }
    
                try
                {
                    outs.write(octets, 0, octetCnt);
                }
                catch(final IOException ex)
                {
                    throw (IOException)new IOException(lnNum + ": Error writing decoded octets.").initCause(ex);
                }
            }
            // Counted only after the whole line has been decoded and written.
            lnNum++;
        }
    }

    /**
     * Writes a data buffer to a file replacing any existing file contents - if any - in the process.
     * 
     * @param file  File to modify; cannot be <code>null</code>.
     * @param data  Data to write to the file; cannot be <code>null</code>.
     * 
     * @exception IOException
     *              if an error occurs setting the file contents.
     * @exception IllegalArgumentException
     *              if <code>file</code> or <code>data</code> is <code>null</code>.
     */
    public static void writeData(final File file, final byte[] data)
    throws IOException
    {
        if(file == null)
        {
            throw new IllegalArgumentException("Null: file");
        }
        
        if(data == null)
        {
            throw new IllegalArgumentException("Null: data");
        }
        
        // An existing file is truncated; a missing one is created.
        final FileOutputStream writer = new FileOutputStream(file);
        try
        {
            writer.write(data);
        }
        finally
        {
            // The stream is closed even when the write fails.
            writer.close();
        }
    }

    /**
     * Changes a ZIP archive entry name to a local file path by removing any trailing 
     * separation character and replacing all other ZIP entry separators with their 
     * local system equivalents.
     * 
     * @param zipEntryName   ZIP entry name to translate.
     * 
     * @return The local file path represented by <code>zipEntryName</code>.
     * @see #ZIP_ENTRY_SEPARATOR
     */
    public static String zipEntryNameToPath(final String zipEntryName)
    {
        // Only one trailing separator is removed, the one that marks a directory entry.
        final String trimmed = zipEntryName.endsWith(ZIP_ENTRY_SEPARATOR) ?
                               zipEntryName.substring(0, zipEntryName.length() - 1) :
                               zipEntryName;

        // On a system using backslashes, "a/b/c" becomes a\b\c.
        return StringUtil.replaceString(trimmed, ZIP_ENTRY_SEPARATOR, System.getProperty("file.separator"));
    }
}
