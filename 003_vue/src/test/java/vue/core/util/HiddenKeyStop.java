package vue.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.io.InputStream;

/**
 * Checks that a class stops in its static initialiser at System.getProperty
 * with a hidden (here empty) property name. The class is initialised from a
 * fresh copy of its bytecode, so the check does not depend on whether another
 * test in the same JVM has already tried (and failed) to initialise it.
 */
final class HiddenKeyStop {
    private HiddenKeyStop() {
    }

    static void assertStopsAtHiddenPropertyName(Class<?> type) {
        ClassLoader fresh = new ClassLoader(type.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.equals(type.getName())) {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) {
                        return loaded;
                    }
                    try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                        byte[] code = in.readAllBytes();
                        return defineClass(name, code, 0, code.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
        ExceptionInInitializerError error = assertThrows(ExceptionInInitializerError.class,
            () -> Class.forName(type.getName(), true, fresh));
        IllegalArgumentException cause = assertInstanceOf(IllegalArgumentException.class, error.getCause());
        assertEquals("key can't be empty", cause.getMessage());
        StackTraceElement[] trace = cause.getStackTrace();
        int at = 0;
        while (!"getProperty".equals(trace[at].getMethodName()) || !System.class.getName().equals(trace[at].getClassName())) {
            at++;
        }
        assertEquals(type.getName() + ".<clinit>", trace[at + 1].getClassName() + "." + trace[at + 1].getMethodName());
    }
}
