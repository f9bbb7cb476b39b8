package vue.exam.compiler;

import org.apache.log4j.Level;

/**
 * The <code>CompilerLoggingLevel</code> class is a custom log4j
 * <code>Level</code> used by the compiler.
 */

public class CompilerLoggingLevel extends Level
{
    static final long serialVersionUID = 1504166055046893646L;

    public CompilerLoggingLevel(int level, String levelStr, int syslogEquivalent) {
        super(level, levelStr, syslogEquivalent);
    }

}
