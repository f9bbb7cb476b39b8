/*
 * Declares the reporting calls a compiler log accepts: errors and warnings from a throwable or
 * message, optionally flagged fatal or tied to a file, line and column, plus info messages. It
 * also exposes per-severity counts and a current location.
 */
package vue.exam.compiler;

public interface CompileLog
{

    public void error(Throwable t) ;

    public void error(String msg) ;

    public void error(Throwable t, boolean fatal) ;

    public void error(String msg, boolean fatal) ;

    public void error(String msg, String fileName, int line, int column) ;

    public void warn(Throwable t) ;

    public void warn(String msg) ;

    public void warn(String msg, String fileName, int line, int column) ;

    public void info(String msg) ;

    public void warn(String msg, boolean fatal) ;

    public void info(String msg, String fileName, int line, int column) ;

    public int getErrorCount() ;
    public int getWarningCount() ;
    public int getInfoCount() ;

    public String getFileName() ;
    public int getLine() ;
    public int getColumn() ;
    public String toString() ;
}
