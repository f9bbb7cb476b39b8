/*
 * Each error, warn and info overload raises its own counter once before or while logging, since
 * the shorter overloads delegate to those that count. Overloads with a file, line and column build
 * their prefix through at, which also records that place for the getters. Callers read the counts
 * and last place after compiling.
 */
package vue.exam.compiler;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The compiler's log: it writes each message to log4j at its level, fatal messages at
 * {@link Level#FATAL}, and counts errors, warnings and infos. The file, line and column are those
 * of the last message that named a place.
 */
public class DefaultCompileLog implements CompileLog
{
    /**
     * The logger is named after the CompileLog interface, so its log4j settings govern this class.
     */
    private static final Logger logger = Logger.getLogger(CompileLog.class);

    private int errors;
    private int warnings;
    private int infos;
    /**
     * The place fields stay null and zero until a placed message arrives, and are never reset.
     */
    private String fileName;
    private int line;
    private int column;

    public void error(Throwable t)
    {
        error(t, false);
    }

    public void error(String msg)
    {
        error(msg, false);
    }

    public void error(Throwable t, boolean fatal)
    {
        errors++;
        // Passing the throwable lets log4j write its stack trace along with the message.
        logger.log(fatal ? Level.FATAL : Level.ERROR, t.getMessage(), t);
    }

    public void error(String msg, boolean fatal)
    {
        errors++;
        logger.log(fatal ? Level.FATAL : Level.ERROR, msg);
    }

    public void error(String msg, String fileName, int line, int column)
    {
        errors++;
        logger.log(Level.ERROR, at(fileName, line, column) + msg);
    }

    public void warn(Throwable t)
    {
        warnings++;
        logger.log(Level.WARN, t.getMessage(), t);
    }

    public void warn(String msg)
    {
        warn(msg, false);
    }

    public void warn(String msg, String fileName, int line, int column)
    {
        warnings++;
        logger.log(Level.WARN, at(fileName, line, column) + msg);
    }

    public void info(String msg)
    {
        infos++;
        logger.log(Level.INFO, msg);
    }

    /**
     * With fatal true the message is logged at FATAL, yet it counts as a warning, not an error.
     */
    public void warn(String msg, boolean fatal)
    {
        warnings++;
        logger.log(fatal ? Level.FATAL : Level.WARN, msg);
    }

    public void info(String msg, String fileName, int line, int column)
    {
        infos++;
        logger.log(Level.INFO, at(fileName, line, column) + msg);
    }

    /**
     * For example, at("exam.xml", 12, 5) stores those three values and returns "exam.xml:12:5: ",
     * which the caller puts before the message.
     */
    private String at(String fileName, int line, int column)
    {
        this.fileName = fileName;
        this.line = line;
        this.column = column;
        return fileName + ":" + line + ":" + column + ": ";
    }

    public int getErrorCount()
    {
        return errors;
    }

    public int getWarningCount()
    {
        return warnings;
    }

    public int getInfoCount()
    {
        return infos;
    }

    public String getFileName()
    {
        return fileName;
    }

    public int getLine()
    {
        return line;
    }

    public int getColumn()
    {
        return column;
    }

    @Override
    public String toString()
    {
        // For example, two errors and one info give "2 errors, 0 warnings, 1 infos".
        return errors + " errors, " + warnings + " warnings, " + infos + " infos";
    }
}
