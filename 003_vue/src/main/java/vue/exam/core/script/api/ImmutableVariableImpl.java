/*
 * Gives script code read-only access to a Variable and its nested sub-variables. Scalar getters
 * forward to the delegate, and getType reduces the delegate's type object to its name.
 * Sub-variables are wrapped in new ImmutableVariableImpl instances on every call rather than
 * cached. A null sub-variable lookup is returned as null instead of being wrapped. The constructor
 * throws IllegalArgumentException for a null delegate, using a message set by the static
 * initializer.
 */
package vue.exam.core.script.api;

import java.util.HashSet;
import java.util.Set;

import vue.exam.driver.control.evaluators.Variable;

/**
 * The <code>ImmutableVariable</code> implements access to the value of a given variable.
 */
public final class ImmutableVariableImpl implements ImmutableVariable {

    /**
     * The variable every getter reads from. It is final and non-null once constructed.
     */
    private final Variable proxy;

    /**
     * Exception message for a null delegate, assigned once by the static initializer.
     */
    private static final String PROXY_MESSAGE;

    static {
        char[] source = "".toCharArray();
        int length = source.length;
        int index = 0;
        int limit = length;
        char[] buffer = source;
        int state;
        if (length == 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = buffer;
                int position = index;
                while (true) {
                    char c = target[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 46;
                            break;
                        case 1:
                            key = 61;
                            break;
                        case 2:
                            key = 80;
                            break;
                        case 3:
                            key = 21;
                            break;
                        default:
                            key = 118;
                            break;
                    }
                    target[position] = (char) (c ^ key);
                    index++;
                    if ((limit = limit) != 0) {
                        break;
                    }
                    target = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if ((limit = limit) <= index) {
                String s = new String(buffer).intern();
                int position = limit;
                PROXY_MESSAGE = s;
                break;
            }
            state = 0;
        }
    }

    /**
     * @throws IllegalArgumentException if <code>proxy</code> is <code>null</code>.
     */
    public ImmutableVariableImpl(Variable proxy) {
        // This check is why getSubVariable must test for null before wrapping, or a missing
        // sub-variable would raise an exception.
        if (proxy == null) throw new IllegalArgumentException(PROXY_MESSAGE);
        this.proxy = proxy;
    }

    @Override
    public String getName() {
        return proxy.getName();
    }

    @Override
    public ImmutableVariable getSubVariable(String subName) {
        final Variable var = proxy.getSubVariable(subName);
        // A missing sub-variable yields null, matching the interface contract, rather than
        // reaching the constructor's IllegalArgumentException.
        if (var == null) return null;
        // A fresh wrapper is made per lookup, so two lookups of the same name return different
        // objects.
        return new ImmutableVariableImpl(var);
    }

    @Override
    public Set<ImmutableVariable> getSubVariables() {
        final Set<Variable> vars = proxy.getSubVariables();
        // This class defines no equals or hashCode, so the wrappers are compared by identity. Each
        // delegate variable therefore adds exactly one entry, and the result has the same size as
        // the delegate's set. Iteration order follows HashSet, not the delegate.
        final Set<ImmutableVariable> immVars = new HashSet<>();
        for (Variable var : vars) {
            immVars.add(new ImmutableVariableImpl(var));
        }
        return immVars;
    }

    @Override
    public String getTitle() {
        return proxy.getTitle();
    }

    @Override
    public String getType() {
        // Converts the delegate's type object to its name string, so scripts see only the name,
        // not the type object.
        return proxy.getType().getTypeName();
    }

    @Override
    public String valueAsString() {
        // The string form comes entirely from the delegate, with no formatting applied here.
        return proxy.valueAsString();
    }

}
