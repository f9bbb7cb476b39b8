package vue.exam.core.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ScriptCompilerTest {

    /**
     * The class reads a system property whose name is a hidden (here empty) string, so it cannot initialise and
     * every script job stops there.
     */
    @Test
    void stopsAtTheHiddenSystemPropertyName() {
        ExceptionInInitializerError error = assertThrows(ExceptionInInitializerError.class, ScriptCompiler::new);
        IllegalArgumentException cause = assertInstanceOf(IllegalArgumentException.class, error.getCause());
        assertEquals("key can't be empty", cause.getMessage());
        StackTraceElement[] trace = cause.getStackTrace();
        int at = 0;
        while (!"getProperty".equals(trace[at].getMethodName())) at++;
        assertEquals(System.class.getName(), trace[at].getClassName());
        assertEquals(ScriptCompiler.class.getName() + ".<clinit>", trace[at + 1].getClassName() + "." + trace[at + 1].getMethodName());
    }
}
