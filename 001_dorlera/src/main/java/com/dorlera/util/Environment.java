package com.dorlera.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The program's configuration, read in named sections.
 *
 * <p>Each section is a properties file {@code <section>.properties} in the
 * configuration directory, named by the system property
 * {@value #CFG_DIR_PROPERTY} (default: {@code cfg} in the working directory).
 * A section without a file is empty.
 */
public final class Environment
{
    /** System property naming the configuration directory. */
    public static final String CFG_DIR_PROPERTY = "dorlera.cfg.dir";

    private static final String CFG_DIR_DEFAULT = "cfg";
    private static final String CFG_EXT = ".properties";

    private Environment()
    {
    }

    /**
     * Reads a configuration section.
     *
     * @param section  name of the section.
     * @return the section's parameters, empty if the section does not exist.
     * @throws IOException if the section is unnamed, or exists but cannot be read.
     */
    public static Properties getCfgParameters(String section)
        throws IOException
    {
        final Properties result = new Properties();
        final File f = sectionFile(section);
        if(f.isFile())
        {
            final InputStream in = new FileInputStream(f);
            try
            {
                result.load(in);
            }
            finally
            {
                in.close();
            }
        }
        return result;
    }

    /**
     * Reads a configuration section again only if it changed.
     *
     * @param section   name of the section.
     * @param current   parameters read before, or null.
     * @param lastRead  time (milliseconds since the epoch) {@code current} was read.
     * @return {@code current} itself if it is not null and the section has not
     *         changed since {@code lastRead}; else the freshly read section.
     * @throws IOException if the section is unnamed, or exists but cannot be read.
     */
    public static Properties getCfgParameters(String section, Properties current, long lastRead)
        throws IOException
    {
        if((current != null) && sectionFile(section).isFile() && (sectionFile(section).lastModified() <= lastRead))
        {
            return current;
        }
        return getCfgParameters(section);
    }

    /**
     * @return the program's version from its JAR manifest, empty when run
     *         from classes without one.
     */
    public static String getVersion()
    {
        final Package p = Environment.class.getPackage();
        final String version = (p == null) ? null : p.getImplementationVersion();
        return (version == null) ? "" : version;
    }

    private static File sectionFile(String section)
        throws IOException
    {
        if((section == null) || (section.length() == 0))
        {
            throw new IOException("No configuration section named.");
        }
        return new File(System.getProperty(CFG_DIR_PROPERTY, CFG_DIR_DEFAULT), section + CFG_EXT);
    }
}
