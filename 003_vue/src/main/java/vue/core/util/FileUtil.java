package vue.core.util;

import com.dorlera.util.Environment;
import com.dorlera.util.FileCollection;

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
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

/**
 * Utility belt for files and streams. All methods are static.
 */
public final class FileUtil {
    private static final Logger logger = Logger.getLogger(FileUtil.class);

    // -----------------------------------------------------------------
    // constants:
    // -----------------------------------------------------------------
    public final static FileFilter fileFilter = com.dorlera.util.FileUtil.ACCEPT_ALL;

    public static final int BUFFER_SIZE = 4096;
    public final static int BUFFER_SIZE_LARGE = 8192;

    public static final String CONSTANT_TEXT = decodeString(decodeChars(""));

    // -----------------------------------------------------------------
    // private static members:
    // -----------------------------------------------------------------
    static final String tempPrefix;

    private static final char ESCAPE_CHAR = '%';
    private static Properties cfgProperties;
    private static long cfgLastModified;

    // ----------------------------------------------------------------------------
    // Static Initialization Blocks
    // ----------------------------------------------------------------------------
    static {
	String sysName = System.getProperty(decodeString(decodeChars("")), "");
	if (sysName.length() == 0)
	    tempPrefix = decodeString(decodeChars(""));
	else
	    tempPrefix = decodeString(decodeChars("")) + sysName + "";

	// init static variables:
	cfgProperties = new Properties();
	cfgLastModified = Long.MIN_VALUE;
    }// end static block

    /**
     * Decoded message texts used by this class, by index.
     */
    private static final String[] strings = { 
	decodeString(decodeChars("")),//0
	decodeString(decodeChars("")),//1
	decodeString(decodeChars("")),//2
	decodeString(decodeChars("")),//3
	decodeString(decodeChars("")),//4
	decodeString(decodeChars("")),//5
	decodeString(decodeChars("")),//6
	decodeString(decodeChars("")),//7
	decodeString(decodeChars("")),//8
	decodeString(decodeChars("")),//9
	decodeString(decodeChars("")),//10
	decodeString(decodeChars("")),//11
	decodeString(decodeChars("")),//12
	decodeString(decodeChars("")),//13
	decodeString(decodeChars("")),//14
	decodeString(decodeChars("")),//15
	decodeString(decodeChars("")),//16
	decodeString(decodeChars("")),//17
	decodeString(decodeChars("")),//18
	decodeString(decodeChars("")),//19
	decodeString(decodeChars("")),//20
	decodeString(decodeChars("")),//21
	decodeString(decodeChars("")),//22
	decodeString(decodeChars("")),//23
	decodeString(decodeChars("")),//24 
	decodeString(decodeChars("")),//25
	decodeString(decodeChars("")),//26
	decodeString(decodeChars("")),//27
	decodeString(decodeChars("")),//28
	decodeString(decodeChars("")),//29
	decodeString(decodeChars("")),//30
	decodeString(decodeChars("")),//31
	decodeString(decodeChars("")),//32
	decodeString(decodeChars("")),//33
	decodeString(decodeChars("")),//34
	decodeString(decodeChars("")),//35
	decodeString(decodeChars("")),//36
	decodeString(decodeChars(""))//37
    };
    
    private static String decodeString(char[] chars){
        for (int pos = 0; pos < chars.length; pos++) {
            int keyPart;
            switch(pos % 5){case 0:keyPart = 30; break;
            case 1:keyPart = 31; break;case 2:keyPart = 125; break;case 3:keyPart = 78; break;default:keyPart = 43;
            }// end switch
            chars[pos] = (char)(chars[pos] ^ keyPart);
        }
        return (new String(chars)).intern();
    }// end decode
    private static char[] decodeChars(String str){
        char[] chars = str.toCharArray();
        if(chars.length < 2) if(chars.length != 0)
        {chars[0] = (char)(chars[0] ^ 43);return chars;} else return chars;return chars;
    }// end decodeChars

    // -----------------------------------------------------------------
    // private helpers:
    // -----------------------------------------------------------------
    /**
     * Prevents instantiation.
     */
    private FileUtil() {
    }// end ctor

    // -----------------------------------------------------------------
    // public methods:
    // -----------------------------------------------------------------
    /**
     * Recursively deletes all contents of the given dir !! Does NOT delete the
     * given dir file, just the contents ! Useful for clearing a directory.
     * 
     * @return true if all contents were deleted, false if a child could not be
     *         deleted or the given file does not exist
     * @throws FileNotFoundException
     *             If the given file exists but is not a directory
     */
    public static boolean deleteContents(File dir) throws FileNotFoundException, SecurityException {
	boolean success = false;
	if (dir.isDirectory()) {
	    String[] children = dir.list();
	    if (children != null) {
		for (String name : children) {
		    // recursively delete:
		    boolean childSuccess = deleteRecursively(new File(dir, name));
		    if (!childSuccess)
			return success;
		}
	    }
	    success = true;
	    return success;
	}
	// not a directory, so there are no contents to delete:
	if (dir.exists())
	    throw new FileNotFoundException(strings[16] + dir.getPath() + strings[15]);
	return success;
    }// end deleteContents

    
    /**
     * Tries to close the given object and logs any I/O error. The item may be
     * null; it will be silently ignored.
     * 
     * @param item
     */
    public static void closeQuietly(Closeable item) {
	if (item != null) {
	    try {
		item.close();
	    } catch (IOException e) {
		logger.debug(e);
	    }
	}
    }// end closeQuietly

    /**
     * A quick n' dirty file copy method. Copies the given source into the given
     * dest.
     */
    public static void copyFile(File source, File dest) throws IOException {
	FileInputStream fis = null;
	FileOutputStream fos = null;
	try {
	    fis = new FileInputStream(source);
	    fos = new FileOutputStream(dest);
	    byte[] buffer = new byte[BUFFER_SIZE];
	    int read = 0;
	    while ((read = fis.read(buffer, 0, buffer.length)) > 0)
		fos.write(buffer, 0, read);
	} finally {
	    if (fis != null)
		fis.close();
	    if (fos != null)
		fos.close();
	}
    }// end copyFile

    /**
     * Equivalent to createTempFile(tempDir, fileExt, true)
     */
    public static File createTempFile(File tempDir, String fileExt) {
	return createTempFile(tempDir, fileExt, true);
    }// end createTempFile

    /**
     * A wrapper around the <code>File.createTempFile()</code> method which can
     * set the temp file for deletion on exit.
     * 
     * @param tempDir -
     *                if the temp file should go into particular dir
     * @param fileExt -
     *                e.g., ".xml" for a temp XML file
     * @param deleteOnExit -
     *                true to reserve deletion for exit
     * @return The temporary file that was created or null on failure
     */
    public static File createTempFile(File tempDir, String fileExt, boolean deleteOnExit) {
	File tempFile = null;
	if (fileExt != null && !fileExt.startsWith(""))
	    fileExt = "" + fileExt;
	try {
	    // 1st param is prefix to random number, should be 3 chars or longer:
	    tempFile = File.createTempFile(tempPrefix, fileExt, tempDir);
	} catch (Exception e) {
	    logger.debug(e);
	} finally {
	    if (tempFile != null && deleteOnExit) {
		try {
		    tempFile.deleteOnExit();
		} catch (SecurityException ex) {
		    logger.debug(ex);
		}
	    }
	}
	return tempFile;
    }// end createTempFile

    /**
     * Deletes the given file; a directory (not a link to one) has its contents deleted first. Does
     * NOT use deleteOnExit.
     * 
     * @return true if X was successfully fully deleted (i.e., all files in the
     *         dir tree deleted)
     */
    public static boolean deleteRecursively(File X) {
	boolean success = false;
	if (X.isDirectory() && !Files.isSymbolicLink(X.toPath())) {
	    // if cannot delete a sub-dir then we're going to abort:
	    success = true;
	    File[] children = X.listFiles();
	    if (children != null) {
		for (File child : children) {
		    if (child.isDirectory()) {
			success = deleteRecursively(child);
			if (!success)
			    return success;
		    } else {
			success = child.delete();
			if (!success)
			    return success;
		    }
		}
	    }
	}
	// delete the given file, which is an empty dir if it was a dir:
	success = X.delete();
	return success;
    }// end deleteRecursively

    /**
     * Given a file that should be a dir, makes it (and its parents) if it
     * does not exist.
     * 
     * @return the given file
     */
    public static File ensureDirectory(File dir) {
	// Not strictly atomic
	if (!dir.exists())
	    dir.mkdirs();
	return dir;
    }// end ensureDirectory

    /**
     * Calls the other unzip() method with keepDirs set to true.
     */
    public static void unzip(File source, File destDirectory) throws ZipException {
	unzip(source, destDirectory, true);
    }// end unzip

    /**
     * Unzips the given zip file to the indicated directory. Will create the
     * destination directory if not already existing. The zip file is closed
     * when done.
     * <p>
     * The given keepDirs flag chooses whether to ignore/drop all folders and
     * keep just the files found or to keep the directory structure.
     * 
     * @param keepDirs
     *            Set to true to keep directories found in zip, set to false to
     *            extract all files into given dest dir with no folders/dirs.
     */
    public static void unzip(File zipFile, File destDirectory, boolean keepDirs) throws ZipException {
	ZipFile zip = null;
	try {
	    if (!ensureDirectory(destDirectory).isDirectory()) {
		throw new ZipException(strings[22] + destDirectory + strings[15]);
	    }

	    try {
		zip = new ZipFile(zipFile);
	    } catch (IOException ex) {
		throw (ZipException) new ZipException(strings[17] + zipFile + strings[15]).initCause(ex);
	    }

	    // we set up a buffer to hold the uncompressed data...
	    byte[] buffer = new byte[BUFFER_SIZE_LARGE];
	    // iterate through each entry in the zip file:
	    Enumeration entries = zip.entries();

	    // keep looping while there are more zip file entries:
	    while (entries.hasMoreElements()) {
		// get the path for the file entry in the zip file
		// this is a relative path to the destination directory
		ZipEntry zipEntry = (ZipEntry) entries.nextElement();
		File entryFile = new File(com.dorlera.util.FileUtil.zipEntryNameToPath(zipEntry.getName()));

		// ---------------------------------------------------------------------
		// build the file object that will be written to the disk
		// relative to the destination directory:
		File realFile = new File(destDirectory, keepDirs ? entryFile.getPath() : entryFile.getName());
		boolean insideDest;
		try {
		    insideDest = isInsideDirectory(destDirectory, realFile);
		} catch (IOException iox) {
		    throw (ZipException) new ZipException(strings[19] + realFile + strings[18] + zipFile
			    + strings[15]).initCause(iox);
		}
		if (!insideDest)
		    throw new ZipException(strings[19] + realFile + strings[18] + zipFile + strings[15]);

		// the folder that must exist for this entry:
		File newFolder = null;
		boolean isFolder = zipEntry.isDirectory();
		if (isFolder)
		    newFolder = realFile;
		else
		    newFolder = new File(realFile.getParent());

		// create all the folders in the path at once
		if (!ensureDirectory(newFolder).isDirectory())
		    throw new ZipException(strings[20] + newFolder + strings[15]);
		if (isFolder)
		    continue;

		// we will need a couple of streams to work with for
		// reading the data from the zip file and writing the data
		// to the disk...
		InputStream zipStream = null;
		FileOutputStream uncompressedFileOutputStream = null;

		try {
		    // get the InputStream that allows you to read the
		    // uncompressed file data
		    zipStream = zip.getInputStream(zipEntry);
		    // get the OutputStream that allows you to write data
		    // to a file
		    uncompressedFileOutputStream = new FileOutputStream(realFile);

		    long uncompressedFileSize = 0;
		    // loop to read the zip file data
		    while (uncompressedFileSize < zipEntry.getSize()) {
			// create temp var for number of bytes read
			int readSize = 0;
			// read the data from the zip file and store it in
			// the buffer, at most the remaining size of the entry
			readSize = zipStream.read(buffer, 0, (int) Math.min(buffer.length, zipEntry.getSize() - uncompressedFileSize));
			if (readSize < 0)
			    throw new ZipException(zipEntry.getName());
			// write the uncompressed data to the file stream
			uncompressedFileOutputStream.write(buffer, 0, readSize);
			uncompressedFileSize += readSize;
		    }// end while

		} catch (ZipException zippy) {
		    throw (ZipException) new ZipException(strings[23] + zipFile + strings[15]).initCause(zippy);
		} catch (IOException iox) {
		    throw (ZipException) new ZipException(strings[19] + realFile + strings[18] + zipFile
			    + strings[15]).initCause(iox);

		} finally {
		    // we must always close both streams
		    if (zipStream != null) {
			try {
			    zipStream.close();
			} catch (IOException ioe) {
			    logger.debug(ioe);
			}
		    }
		    if (uncompressedFileOutputStream != null) {
			try {
			    uncompressedFileOutputStream.close();
			} catch (IOException ioe) {
			    logger.debug(ioe);
			}
		    }
		}
	    }// end while: end get entry from the zipfile
	} catch (InternalError ie) {
	    throw (ZipException) new ZipException(strings[21] + zipFile
		    + strings[15]).initCause(ie);

	} finally {
	    if (zip != null) {
		try {
		    zip.close(); // closes the zip file
		} catch (IOException ioe) {
		    logger.debug(ioe);
		}
	    }
	}
    }// end unzip
    
    /**
     * @return true if the given file resolves to the given directory or to a
     *         location below it
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
	String base = dir.getCanonicalPath();
	String path = file.getCanonicalPath();
	String prefix = base.endsWith(File.separator) ? base : base + File.separator;
	return path.equals(base) || path.startsWith(prefix);
    }

    public static File findFileByProperty(String propertyKey){
	return findFile(System.getProperty(strings[9]), propertyKey);
    }

    /**
     * Finds and returns the requested file or null if not found. The class
     * loader is consulted first (file resources only); if not found there,
     * each directory of the given path-separated list is consulted.
     */
    public static File findFile(String customProperty, String fileNameOnly) {
	File result = null;
	try {
	    URL url = Environment.class.getClassLoader().getResource(fileNameOnly);
	    if (url != null) {
		if (strings[14].equals(url.getProtocol()))
		    result = new File(URLDecoder.decode(url.getFile(), strings[13]));
	    }
	} catch (UnsupportedEncodingException ex) {
	    logger.debug(ex);
	} // end catch
	if (result == null && !StringUtil.isEmpty(customProperty)) {
	    String[] dirs = customProperty.split(File.pathSeparator);
	    for (String dir : dirs) {
		File fileInDir = new File(dir, fileNameOnly);
		if (fileInDir.exists()) {
		    result = fileInDir;
		    break;
		}// end if file exists in this dir
	    }// end loop through given custom dirs
	}// end if there is a custom dir property
	return result;
    }// end findFile

    /**
     * @return The array of File objects matching the files in the given folder
     *         that match the given name filter.
     * 
     * @throws IllegalArgumentException -
     *             If given null folder
     */
    public static File[] listFilesByName(File folder, String nameFilter) {
	if (folder == null)
	    throw new IllegalArgumentException(strings[10]);

	if (nameFilter == null)
	    nameFilter = null;
	else if (nameFilter.startsWith(""))
	    nameFilter = nameFilter.substring(1);

	File[] matchingFiles = folder.listFiles(new ExtensionFilter(nameFilter));

	return matchingFiles;
    }// end listFilesByName

    /**
     * @return the extension of the given file or null if not found. The ext
     *         will NOT be lowercased or otherwise modified.
     */
    public static String getExtension(File fileWithPossibleExtension) {
	String result = null;
	if (fileWithPossibleExtension != null) {
	    String fullName = fileWithPossibleExtension.getName();
	    int extDotWhere = fullName.lastIndexOf('.');
	    if (0 < extDotWhere && extDotWhere < fullName.length() - 1) {
		result = fullName.substring(extDotWhere + 1);
	    }// end if there is an extension
	}// end if there is a fileWithPossibleExtension file
	return result;
    }// end getExtension

    /**
     * @return True only if none of the characters returned by
     *         <code>getAllowedChars()</code> occurs in the given String
     */
    public static boolean isSafeName(String fileNameWithoutExt) {
	final String allowedChars = getAllowedChars();
	for (int i = 0; i < fileNameWithoutExt.length(); i++) {
	    // if any character at this pos is found:
	    int pos = allowedChars.indexOf(fileNameWithoutExt.charAt(i));
	    if (pos >= 0) {
		return false;
	    }
	}
	return true;
    }

    /**
     * Zips the files of the given collection into the given file.
     * 
     * @throws ZipException
     *             If the file cannot be opened or zipping fails
     */
    public static void zip(File out, FileCollection x) throws ZipException {
	FileOutputStream fos = null;
	try {
	    fos = new FileOutputStream(out);
	} catch (IOException ex) {
	    throw (ZipException) new ZipException(strings[35] + out + strings[15]).initCause(ex);
	}

	zip(out.getPath(), fos, x);
    }// end zip

    /**
     * Zips the files of the given collection (directories skipped) into the
     * given stream, which is closed when done.
     * 
     * @param name
     *            Name of the zipfile (for error messages)
     * @throws ZipException
     *             If ZIP had a problem
     */
    public static void zip(String name, OutputStream destOS, FileCollection x) throws ZipException {
	ZipOutputStream zos = new ZipOutputStream(destOS);
	File fileInHand = null;
	try {
	    // base so we can strip the path up to it for nicer zip names
	    String basePath = x.getRoot().getPath() + File.separator;
	    Iterator it = x.iterator();
	    while (it.hasNext()) {
		fileInHand = (File) it.next();
		FileInputStream fis = null;
		try {
		    if (!fileInHand.isDirectory()) {
			fis = new FileInputStream(fileInHand);
		    } else {
			continue;
		    }
		} catch (FileNotFoundException ex) {
		    throw (ZipException) new ZipException(strings[32] + fileInHand + strings[15]).initCause(ex);
		}
		String pathName = fileInHand.getPath().startsWith(basePath) ? fileInHand.getPath().substring(basePath.length()) : fileInHand.getPath();
		ZipEntry ze = new ZipEntry(pathName);
		ze.setTime(fileInHand.lastModified());
		try {
		    zos.putNextEntry(ze);
		    byte[] buf = new byte[BUFFER_SIZE_LARGE];
		    int count = fis.read(buf);
		    while (count > 0) {
			zos.write(buf, 0, count);
			count = fis.read(buf);
		    }// end loop thru file bytes

		    zos.closeEntry();
		} catch (ZipException zippy) {
		    closeQuietly(zos);
		    closeQuietly(destOS);
		    throw (ZipException) new ZipException(strings[33] + fileInHand + strings[34]
			    + name + strings[15]).initCause(zippy);
		} catch (IOException iox) {
		    closeQuietly(zos);
		    closeQuietly(destOS);
		    throw (ZipException) new ZipException(strings[28] + fileInHand + strings[34]
			    + name + strings[15]).initCause(iox);
		} finally {
		    try {
			fis.close();
		    } catch (IOException ioe) {
			logger.debug(ioe);
		    }
		}
	    }// end while

	} catch (SecurityException sec) {
	    try {
		zos.close();
	    } catch (IOException ioe) {
		logger.debug(ioe);
	    }
	    throw (ZipException) new ZipException(strings[27] + (fileInHand == null ? "" : strings[26] + fileInHand + "")
		    + strings[31] + name + strings[15]).initCause(sec);
	}
	try {
	    zos.close();
	} catch (ZipException zippy) {
	    throw (ZipException) new ZipException(strings[30] + name + strings[15]).initCause(zippy);

	} catch (IOException iox) {
	    throw (ZipException) new ZipException(strings[29] + name + strings[15]).initCause(iox);
	}
    }

    /**
     * Reads the given file as a String with the default encoding.
     * 
     * @return The file as a string
     */
    public static String readTextFromFile(File fileArg) throws IOException {
	return readTextFromFile(fileArg, null);
    }

    /**
     * Retrieves from the Java ClassLoader a named external file as a String.
     * 
     * @return The external file as a string
     */
    public static String readTextFromFile(String fileName) throws IOException {
	return readTextFromFile(fileName, null);
    }

    /**
     * Retrieves from the Java ClassLoader a named external file as a String.
     * 
     * @return The external file as a string
     */
    public static String readTextFromFile(String fileName, String encoding) throws IOException {
	URL url = ClassLoader.getSystemClassLoader().getResource(fileName);
	if (url == null)
	    throw new FileNotFoundException(fileName);
	File fileArg = new File(URLDecoder.decode(url.getPath(), strings[13]));
	return (readTextFromFile(fileArg, encoding));
    }

    /**
     * Reads the given file as a String, using the given encoding or the
     * default one if null.
     * 
     * @return The file as a string
     */
    public static String readTextFromFile(File fileArg, String encoding) throws IOException {
	StringBuilder result = new StringBuilder((int) Math.min(fileArg.length(), Integer.MAX_VALUE));
	BufferedReader br = new BufferedReader(
		encoding == null
			? new InputStreamReader(new FileInputStream(fileArg))
			: new InputStreamReader(new FileInputStream(fileArg), encoding)
	);
	try {
	    int i = br.read();
	    while (i > -1) {
		result.append((char) i);
		i = br.read();
	    } // end while read all chars
	} finally {
	    try {
		br.close();
	    } catch (IOException ioe) {
		logger.debug(ioe);
	    }
	} // end finally
	return (result.toString());
    }// end readTextFromFile

    /**
     * Reloads the config properties if needed and expands the given key with
     * them.
     * 
     * @see #expandProperties(Properties, String)
     */
    public static String readConfigValue(String key) throws IOException, ParseException {

	Properties newProperties = Environment.getCfgParameters(strings[36],
		cfgProperties, cfgLastModified);
	if (cfgProperties != newProperties)
	    cfgLastModified = System.currentTimeMillis();
	cfgProperties = newProperties;
	return (expandProperties(cfgProperties, key));
    }

    /**
     * Given a key that may contain properties enclosed in ESCAPE_CHAR characters,
     * replace each such property by looking up its value in the given
     * cfgProperties. A doubled ESCAPE_CHAR stands for one ESCAPE_CHAR.
     */
    public static String expandProperties(Properties cfgProperties, String key) throws ParseException {
	StringBuilder output = new StringBuilder();
	String decl = key;
	int index = 0;
	int start = 1;

	do {
	    int nextEscChar = decl.indexOf(ESCAPE_CHAR);
	    if (nextEscChar > -1) {
		// add literal up to this point:
		index = nextEscChar;
		output.append(decl.substring(0, index));
		decl = decl.substring(index + 1);

		// position is counted from 1
		start += index;
	    } else {
		// dump remainder of key to output:
		output.append(decl);
		break;
	    }

	    // double % is escape for one % so deal with it:
	    if (decl.length() > 0 && decl.charAt(0) == ESCAPE_CHAR) {
		// dump escape character exactly one time:
		output.append(ESCAPE_CHAR);
		decl = decl.substring(1);
		start += 1;
	    } else {
		// there must be another escape char so we have a
		// key between % and %, else the opening % has no closing one:
		index = decl.indexOf(ESCAPE_CHAR);
		if (index > -1) {
		    // grab property (without those % %):
		    String excerpt = decl.substring(0, index);
		    // get past this escaped excerpt:
		    decl = decl.substring(index + 1);

		    start += index;

		    // see if property is set:
		    String propVal = cfgProperties.getProperty(excerpt);
		    if (propVal != null) {
			output.append(propVal);
		    } else {
			throw new ParseException(strings[24] + excerpt + strings[15],
				start);
		    }
		} else {
		    throw new ParseException(strings[25], start + key.length());
		}// end else if no closing escape char then error
	    }
	} while (true);
	return (output.toString());
    }

    /**
     * @param ext
     *            Do not include the dot
     * @return A new File with the given extension: changes it to the given
     *         extension or appends it when it does not end with one or removes
     *         it if the given ext is null or empty (e.g., seq.exe --> seq.txt;
     *         C:/A.log.txt --> C:/A.log).
     */
    public static File changeExtension(File file, String ext) {
	String newName = file.getName();
	int endExt = newName.lastIndexOf('.');
	if (ext == null || ext.length() == 0) {
	    if (endExt >= 0) // drop the existing ext
		newName = newName.substring(0, endExt);
	} else {
	    if (endExt >= 0)
		newName = newName.substring(0, endExt + 1) + ext;
	    else
		newName = newName + "" + ext;
	}// end else null ext
	if (file.getParent() == null)
	    return new File(newName); // no parent dir
	else
	    return new File(file.getParent(), newName); // retain parent dir
    }

    // Copies the given InputStream to the given OutputStream and flushes it
    // --------------------------------------------------------------------------------
    public static void copyStream(InputStream sourceIS, OutputStream destOS) throws IOException {

	// Declare streams
	sourceIS = new BufferedInputStream(sourceIS);
	destOS = new BufferedOutputStream(destOS);

	// Declare a byte array variable for reading in stream
	byte[] inByteArray = new byte[BUFFER_SIZE];
	int numberOfBytes = 0;

	// Read the source stream and write to the destination stream
	numberOfBytes = sourceIS.read(inByteArray);
	while (numberOfBytes > 0) {
	    destOS.write(inByteArray, 0, numberOfBytes);
	    numberOfBytes = sourceIS.read(inByteArray);
	}// end while loop
	destOS.flush();
    }// end copyStream

    /**
     * @return the characters checked by <code>isSafeName</code>
     */
    public static String getAllowedChars() {
	return strings[37];
    }

    /**
     * Decodes uuencoded data. Lines are read up to the line that introduces
     * the encoded data. After that, for each data line one line is skipped and
     * the next one decoded, until a line holding a single space.
     * <p>
     * The first character of each data line holds the number of decoded bytes
     * (plus 32); each following group of 4 characters holds 3 bytes.
     * 
     * @param streamIn
     *            The incoming, encoded, stream.
     * @param fos
     *            The output stream to write decoded data.
     * @throws IOException
     *             On read or write errors or malformed input
     */
    public static void decodeUuencoded(BufferedReader streamIn, BufferedOutputStream fos) throws IOException {
	int countLine, lineNum = 0;
	String bufferChunk;

	// Scan until BEGIN line
	// --------------------------------------------------------------------------------
	try {
	    do {
		bufferChunk = streamIn.readLine();
		if (bufferChunk != null) {
		    lineNum++;
		}
	    } while ((bufferChunk != null) && (strings[5].equals(bufferChunk)) == false);
	} catch (IOException ioe) {
	    throw (IOException) new IOException(lineNum + strings[7]).initCause(ioe);
	}

	// Check if no BEGIN line
	// --------------------------------------------------------------------------------
	if (bufferChunk == null) {
	    throw new IOException(lineNum + strings[2]);
	}

	// Decode loop
	// --------------------------------------------------------------------------------
	byte[] aryAdd = new byte[3];
	int countAdd;
	do {
	    // Skip the line before the data line
	    // --------------------------------------------------------------------------------
	    try {
		streamIn.readLine();
	    } catch (IOException ioe) {
		throw (IOException) new IOException(lineNum + strings[7]).initCause(ioe);
	    }
	    bufferChunk = streamIn.readLine();

	    // Check if no more lines exist
	    // --------------------------------------------------------------------------------
	    if (bufferChunk == null) {
		throw new IOException(lineNum + strings[2]);
	    }

	    // Check for EOF line
	    // --------------------------------------------------------------------------------
	    if (" ".equals(bufferChunk)) {
		break;
	    }

	    // Block decoding loop
	    // --------------------------------------------------------------------------------
	    countLine = bufferChunk.charAt(0) - 32;
	    if (4 * ((countLine + 3 - 1) / 3) != bufferChunk.length() - 1) {
		throw new IOException(lineNum + strings[4] + countLine + strings[6]
			+ (bufferChunk.length() - 1) + strings[8]);
	    }
	    for (int iBlock = 1, countLeftOut = countLine; countLeftOut > 0; countLeftOut -= 3) {
		countAdd = Math.min(countLeftOut, 3);
		switch (countAdd) {
		case 3:
		    aryAdd[2] = (byte) (((bufferChunk.charAt(iBlock + 3) - 32) & 0x3f) | ((bufferChunk.charAt(iBlock + 2) - 32) & 0x3) << 6);
		case 2:
		    aryAdd[1] = (byte) (((bufferChunk.charAt(iBlock + 2) - 32) >> 2 & 0xf) | ((bufferChunk.charAt(iBlock + 1) - 32) & 0xf) << 4);
		case 1:
		    aryAdd[0] = (byte) (((bufferChunk.charAt(iBlock + 1) - 32) >> 4 & 0x3) | ((bufferChunk.charAt(iBlock) - 32) & 0x3f) << 2);
		    try {
			fos.write(aryAdd, 0, countAdd);
		    } catch (IOException ioe) {
			throw (IOException) new IOException(lineNum + strings[3]).initCause(ioe);
		    }
		    iBlock += 4;
		    break;
		default:
		    throw new IOException(lineNum + strings[0] + countAdd + strings[8]);
		}
	    }
	    lineNum++;
	} while (true);

	// Flush and return
	// --------------------------------------------------------------------------------
	try {
	    fos.flush();
	} catch (IOException ioe) {
	    throw (IOException) new IOException(strings[1]).initCause(ioe);
	}
    }

    public static void writeBytes(File f, byte[] data) throws IOException {
	if (f == null)
	    throw new IllegalArgumentException(strings[11]);
	if (data == null)
	    throw new IllegalArgumentException(strings[12]);
	FileOutputStream fos = new FileOutputStream(f);
	try {
	    fos.write(data);
	} finally {
	    fos.close();
	}

    }
}// end class FileUtil
