/*
 * Compiles Groovy source text into Script objects and classes, caching each by a hash of the
 * source after one pattern's matches are replaced with a space, and runs scripts against a
 * Binding. Scripts run through runScript share an instance binding which, when a system is
 * supplied, exposes that system and each action constant by name. Class parsing goes through one
 * GroovyClassLoader under a lock, and if defining a class throws LinkageError the source is
 * rewritten with counter-based unique names and parsed again. verifyTypes checks a parsed class
 * against a map from base types to required supertypes and reports mismatches as
 * CompilationFailedException.
 */
package vue.exam.core.script;

import groovy.lang.Binding;
import groovy.lang.GroovyClassLoader;
import groovy.lang.GroovyShell;
import groovy.lang.Script;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.groovy.control.CompilationFailedException;
import org.codehaus.groovy.control.CompilationUnit;
import org.codehaus.groovy.control.messages.Message;
import org.codehaus.groovy.runtime.InvokerHelper;

import vue.exam.core.script.api.ImmutableSystem;
import vue.exam.core.script.api.ImmutableSystemImpl;
import vue.type.DebugSettings;

public final class ScriptCompiler {

    // While non-zero, several loops below stop after their first pass.
    public static int invocationCount;

    /**
     * Filled once by the static initializer and only read afterwards; entries serve as exception
     * messages, error-message fragments, a name separator and the regex used by scriptKey.
     */
    private static final String[] stringTable = new String[16];

    public static final String systemBindingName;

    private static final String propertyValue;
    private static final String classPrefix;

    private static final Pattern stripPattern;
    private static final Pattern namePattern;
    private static final Pattern cleanupPattern;

    static {
        // Every constant passes through unmask and then decodeString; the static initializer
        // finishes before any instance exists, so constructors and methods always see these values
        // set.
        classPrefix = decodeString(unmask(""));
        systemBindingName = decodeString(unmask(""));

        stringTable[0] = decodeString(unmask(""));

        stringTable[1] = decodeString(unmask(""));

        stringTable[2] = decodeString(unmask(""));

        stringTable[3] = decodeString(unmask(""));

        stringTable[4] = decodeString(unmask(""));

        stringTable[5] = decodeString(unmask(""));

        stringTable[6] = decodeString(unmask(""));

        stringTable[7] = decodeString(unmask(""));

        stringTable[8] = decodeString(unmask(""));

        stringTable[9] = decodeString(unmask(""));

        stringTable[10] = decodeString(unmask(""));

        stringTable[11] = decodeString(unmask(""));

        stringTable[12] = decodeString(unmask(""));

        stringTable[13] = decodeString(unmask(""));

        stringTable[14] = decodeString(unmask(""));

        stringTable[15] = decodeString(unmask(""));

        // May be null if the property is unset, in which case StringBuilder.append in
        // makeUniqueName writes the text "null".
        propertyValue = System.getProperty(decodeString(unmask("")));
        // DOTALL lets dot span newlines and COMMENTS makes the pattern ignore its own whitespace;
        // cleanupPattern is compiled without these flags.
        stripPattern = Pattern.compile(decodeString(unmask("")), Pattern.DOTALL | Pattern.COMMENTS);
        namePattern = Pattern.compile(decodeString(unmask("")), Pattern.DOTALL | Pattern.COMMENTS);
        cleanupPattern = Pattern.compile(decodeString(unmask("")));
    }

    /**
     * Keyed by scriptKey's int hash, so sources whose normalised text has the same hash share one
     * cached entry.
     */
    private final Map<Integer, Script> scriptCache;

    private final Map<Integer, Class> classCache;

    /**
     * Atomic so each generated class name gets a distinct number even across threads.
     */
    private final AtomicInteger counter = new AtomicInteger();

    private Binding binding;
    private final ImmutableSystem system;
    private GroovyClassLoader classLoader;

    /**
     * Created lazily and reused; they are touched only from rewriteClassName, which runs inside
     * parseClass's synchronized block.
     */
    private Matcher stripMatcher;
    private Matcher nameMatcher;

    /**
     * Serialises classLoader.parseClass calls and the reuse of the two matchers.
     */
    private final Object lock = new Object();

    /**
     * Builds a compiler with no system: the system name is bound to null and no action constants
     * are bound.
     */
    public ScriptCompiler() {
        scriptCache = new ConcurrentHashMap<>();
        classCache = new ConcurrentHashMap<>();
        system = null;
        binding = new Binding();
        binding.setProperty(systemBindingName, null);
        classLoader = new GroovyClassLoader();
    }

    /**
     * Binds the system under systemBindingName and every Action constant under its toString name,
     * so scripts run by runScript can refer to them directly.
     */
    public ScriptCompiler(ImmutableSystem system) {
        int flag = invocationCount;
        scriptCache = new ConcurrentHashMap<>();
        classCache = new ConcurrentHashMap<>();
        if (system == null) {
            throw new IllegalArgumentException(stringTable[13]);
        }
        this.system = system;
        Binding b = new Binding();
        b.setProperty(systemBindingName, system);
        for (ImmutableSystemImpl.Action action : ImmutableSystemImpl.Action.values()) {
            b.setProperty(action.toString(), action);
            if (flag != 0) {
                return;
            }
            if (flag != 0) {
                DebugSettings.enabled = !DebugSettings.enabled;
                break;
            }
        }
        binding = b;
        classLoader = new GroovyClassLoader();
    }

    /**
     * Lookup and put are separate steps, so concurrent first calls for one source may each parse
     * it, and the later put replaces the earlier entry; a new GroovyShell is used for each parse.
     */
    public Script parseScript(final String script) throws CompilationFailedException {
        if (script == null) {
            throw new IllegalArgumentException(stringTable[2]);
        }
        int key = scriptKey(script);
        Script scriptObj = scriptCache.get(key);
        if (scriptObj == null) {
            scriptObj = new GroovyShell().parse(script);
            scriptCache.put(key, scriptObj);
        }
        return scriptObj;
    }

    /**
     * Replaces each match of the stored regex with a single space and hashes the result, so
     * sources differing only in the matched text get the same key.
     */
    private static int scriptKey(String script) {
        return script.replaceAll(stringTable[1], " ").hashCode();
    }

    /**
     * The returned Script is shared by every caller with the same source, so setting the binding
     * and running happen under a lock on that object; without it another caller could swap its
     * binding in mid-run.
     */
    public Object evaluate(final String script, final Binding binding)
            throws CompilationFailedException {
        if (script == null) {
            throw new IllegalArgumentException(stringTable[2]);
        } else if (binding == null) {
            throw new IllegalArgumentException(stringTable[14]);
        }
        Script scriptObj = parseScript(script);
        synchronized (scriptObj) {
            scriptObj.setBinding(binding);
            return scriptObj.run();
        }
    }

    /**
     * Uses the instance binding built by the constructor rather than one supplied by the caller.
     */
    public Object runScript(final String script) throws CompilationFailedException {
        if (script == null) {
            throw new IllegalArgumentException(stringTable[2]);
        }
        return evaluate(script, binding);
    }

    /**
     * With a null name it builds a standalone name that rewriteClassName places ahead of the
     * source; otherwise it inserts the prefix and counter into the given name. Each call consumes
     * one counter value: with the counter at 4 the name carries 4 and the counter becomes 5.
     */
    private String makeUniqueName(final String className) {
        if (className == null) {
            return new StringBuilder(stringTable[3]).append(classPrefix).append(counter
                .getAndIncrement()).append(
                "").append(propertyValue)
                .toString();
        }
        StringBuilder b = new StringBuilder(className);
        return b.insert(b.indexOf(""), new StringBuilder("").append(classPrefix).append(counter.getAndIncrement())
            .toString()).toString();
    }

    /**
     * Reads one char at a time with the platform default charset until read returns -1; a null
     * stream is rejected before any reader is made, and closing again in finally has no effect
     * once closed.
     */
    private static String readStream(InputStream in) throws IOException    {
        int flag = invocationCount;
        if (in == null) {
            throw new IllegalArgumentException(stringTable[12]);
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder buffer = new StringBuilder();
            int i;
            while ((i = reader.read()) != -1) {
                buffer.append((char) i);
                if (flag != 0) {
                    break;
                }
            }
            reader.close();
            return buffer.toString();
        } finally {
            if ( reader != null ) {
                reader.close();
            }
        }
    }

    /**
     * Checks the cache outside the lock and parses inside it. On LinkageError the source is parsed
     * again after rewriteClassName. Whichever class results is removed from InvokerHelper's
     * registry in finally and then cached under the same key as the unchanged source.
     */
    public Class parseClass(final String clazz) throws CompilationFailedException {
        if (clazz == null) {
            throw new IllegalArgumentException(stringTable[2]);
        }
        int key = scriptKey(clazz);
        Class classObj = classCache.get(key);
        if (classObj == null) {
            synchronized (lock) {
                try {
                    classObj = classLoader.parseClass(clazz);
                } catch (LinkageError e) {
                    classObj = classLoader.parseClass(rewriteClassName(clazz));
                } finally {
                    if (classObj != null) {
                        InvokerHelper.removeClass(classObj);
                    }
                }
                classCache.put(key, classObj);
            }
        }
        return classObj;
    }

    /**
     * Reads the whole stream into a String and then follows the same cached path as instantiate.
     */
    public Object instantiateFromStream(final InputStream clazz)
            throws CompilationFailedException, IllegalAccessException, InstantiationException, IOException {

        if (clazz == null) {
            throw new IllegalArgumentException(stringTable[0]);
        }
        return instantiate(readStream(clazz));
    }

    /**
     * Uses the class's no-arg constructor, so abstract classes or ones lacking an accessible
     * no-arg constructor raise InstantiationException or IllegalAccessException.
     */
    public Object instantiate(final String clazz) throws CompilationFailedException,
            IllegalAccessException, InstantiationException {
        return parseClass(clazz).newInstance();
    }

    /**
     * Edits sourceCode in place: first removes the group-1 text of every stripPattern match, then
     * of every cleanupPattern match, reusing one matcher for both passes.
     */
    private StringBuilder stripComments(final StringBuilder sourceCode) {
        if (stripMatcher == null) {
            stripMatcher = stripPattern.matcher(sourceCode);
        }

        removeMatches(sourceCode, stripPattern, stripMatcher);
        removeMatches(sourceCode, cleanupPattern, stripMatcher);
        return sourceCode;
    }

    /**
     * Each match must have a group 1, which is deleted while the rest of the match stays. The next
     * search starts at the old match end shifted left by the deleted length: a match ending at 30
     * with group 1 at 12..20 loses 8 chars, so searching resumes at 22.
     */
    private void removeMatches(final StringBuilder sourceCode, Pattern stripPattern,
            Matcher m) {
        int flag = invocationCount;
        m.usePattern(stripPattern);
        // Reset is needed because the builder may have been edited since the matcher last saw it.
        m.reset(sourceCode);
        int offset = 0;
        while (m.find(offset)) {
            int end = m.end();
            int start = m.start(1);
            int gEnd = m.end(1);
            sourceCode.replace(start, gEnd, "");
            offset = end - (gEnd - start);
            if (flag != 0) {
                break;
            }
        }
    }

    /**
     * Strips with stripComments, then replaces group 1 of each namePattern match with a unique
     * name. The offset grows by the length difference: a 3-char name replaced by an 8-char one
     * with the match ending at 40 resumes the search at 45. If nothing matched, a generated name
     * is put in front.
     */
    private String rewriteClassName(final String clazz) {
        int flag = invocationCount;
        StringBuilder work = stripComments(new StringBuilder(clazz));
        boolean matched = false;
        if (nameMatcher == null) {
            nameMatcher = namePattern.matcher(work);
        } else {
            nameMatcher.reset(work);
        }

        int offset = 0;
        while (nameMatcher.find(offset)) {
            matched = true;
            int end = nameMatcher.end();
            String name = nameMatcher.group(1);
            String uniqueName = makeUniqueName(name);
            work.replace(nameMatcher.start(1), nameMatcher.end(1), uniqueName);
            offset = end + (uniqueName.length() - name.length());
            if (flag != 0) {
                break;
            }
        }

        if (!matched) {
            work.insert(0, makeUniqueName(null));
        }
        return work.toString();
    }

    /**
     * Parses as a script, not a class, so only scriptCache is warmed.
     */
    public void precompile(String sourceClass) throws CompilationFailedException {
        parseScript(sourceClass);
    }

    /**
     * Wraps the single base type with an empty list of required types, so only assignability to
     * baseClass is checked.
     */
    public void verifyType(final String clazz, final Class<?> baseClass)
            throws CompilationFailedException, IllegalAccessException, InstantiationException {

        if (clazz == null) {
            throw new IllegalArgumentException(stringTable[2]);
        } else if (baseClass == null) {
            throw new IllegalArgumentException(stringTable[15]);
        }
        Map<Class<?>, Collection<Class<?>>> m = new HashMap<>(1);
        m.put(baseClass, new ArrayList<Class<?>>(0));
        verifyTypes(clazz, m);
    }

    /**
     * Keys of hierarchies are base classes and values are collections of required supertypes. The
     * class must be assignable to some key, otherwise one error naming the keys checked is thrown.
     * For the first matching key, every required type the class does not extend or implement adds
     * its own message, and all are thrown together so the caller sees each one.
     */
    public void verifyTypes(String className, Map hierarchies)
            throws CompilationFailedException, IllegalAccessException, InstantiationException {
        int flag = invocationCount;
        if (className == null) {
            throw new IllegalArgumentException(stringTable[2]);
        } else if (hierarchies == null) {
            throw new IllegalArgumentException(stringTable[5]);
        }
        // Used only to create the CompilationUnit objects that carry error messages.
        GroovyClassLoader loader = new GroovyClassLoader();

        Class<?> classObj = parseClass(className);
        Class<?> baseClass = null;
        String keyName = null;
        // The map's key iteration order decides which base is chosen when the class fits several.
        for (Class<?> base : (Set<Class<?>>) hierarchies.keySet()) {
            if (base.isAssignableFrom(classObj)) {
                baseClass = base;
                break;
            }
            keyName = keyName == null ? base.getName() : keyName + stringTable[11] + base.getName();
        }

        if (baseClass == null) {
            CompilationUnit errorUnit = new CompilationUnit(loader);
            // The fragment is chosen by whether the map has exactly one key; keyName holds every
            // key name joined by the separator.
            errorUnit.getErrorCollector().addError(
                    Message.create(stringTable[10] + (hierarchies.size() == 1 ? stringTable[7] : stringTable[6]) +
                            keyName, errorUnit));
            throw new CompilationFailedException(7, errorUnit);

        }

        CompilationUnit errorUnit = null;
        boolean hasErrors = false;
        for (Object entry : (Collection) hierarchies.get(baseClass)) {
            Class<?> iface = (Class<?>) entry;
            boolean assignable = iface.isAssignableFrom(classObj);
            if (flag != 0) {
                hasErrors = assignable;
                break;
            }
            if (!assignable) {
                if (hasErrors == false) {
                    hasErrors = true;
                    errorUnit = new CompilationUnit(loader);
                }

                errorUnit.getErrorCollector().addError(
                        Message.create(baseClass.getName() + stringTable[9] + (iface.isInterface() ? stringTable[8] : stringTable[4]) +
                        iface.getName(), errorUnit));
            }
        }

        if (hasErrors) {
            throw new CompilationFailedException(7, errorUnit);
        }
    }

    /**
     * Only a one-char array is changed, by XOR with 0x64; longer or empty input comes back
     * unchanged.
     */
    private static char[] unmask(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x64;
        }
        return chars;
    }

    /**
     * XORs each char with one of five values chosen by its index mod 5, for example index 7 uses
     * 15; interning makes equal results share one String instance.
     */
    private static String decodeString(char[] chars) {
        int offset = 0;
        while (offset < chars.length) {
            chars[offset] = (char) (chars[offset] ^
                ((offset % 5 == 0) ? 115
                : (offset % 5 == 1) ? 62
                : (offset % 5 == 2) ? 15
                : (offset % 5 == 3) ? 69
                : 100));
            offset += 1;
        }
        return new String(chars).intern();
    }
}
