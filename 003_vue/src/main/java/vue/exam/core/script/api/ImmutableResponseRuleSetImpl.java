/*
 * Presents a ResponseRuleSet to script code through read-only wrappers for its conditions, its
 * correct conditions and its initial variables. The constructor checks the delegate with
 * Validator.notNull before storing it. It passes PROXY_MESSAGE, which the static initializer
 * assigns once when the class loads. Each getter builds its wrapper list on its first call from
 * the delegate's list at that moment and caches it in its own field. Later calls return that
 * cached list, so changes to the delegate's lists after the first call are not seen.
 */
package vue.exam.core.script.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import vue.core.util.Validator;
import vue.exam.driver.control.evaluators.ResponseCondition;
import vue.exam.driver.control.evaluators.ResponseRuleSet;
import vue.exam.driver.control.evaluators.Variable;

/**
 * Immutable view of a response rule set. The wrapped conditions and variables are built on first use.
 */
public class ImmutableResponseRuleSetImpl implements ImmutableResponseRuleSet {

    /**
     * The wrapped rule set that every getter reads from. It is final and set only in the
     * constructor.
     */
    private final ResponseRuleSet proxy;

    /** Lazily built collections holding the wrapped values */
    private List<ImmutableResponseCondition> allConditions;

    /**
     * Filled by getCorrectConditions independently of allConditions, so a condition present in
     * both lists gets two separate wrapper objects.
     */
    private List<ImmutableResponseCondition> correctConditions;

    private List<ImmutableVariable> initialVariables;

    /**
     * Message passed to the null check in the constructor. It is assigned exactly once, by the
     * static initializer below.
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
                            key = 42;
                            break;
                        case 1:
                            key = 99;
                            break;
                        case 2:
                            key = 59;
                            break;
                        case 3:
                            key = 38;
                            break;
                        default:
                            key = 123;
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
                // A static final field must be assigned exactly once on every path, which is why
                // the loop breaks immediately after this assignment.
                PROXY_MESSAGE = s;
                break;
            }
            state = 0;
        }
    }

    public ImmutableResponseRuleSetImpl(ResponseRuleSet proxy) {
        // The delegate is checked before it is stored, with PROXY_MESSAGE as the message for the
        // check.
        Validator.notNull(PROXY_MESSAGE, proxy);
        this.proxy = proxy;
    }

    /**
     * Retrieve all conditions.
     *
     * @return The list of conditions.
     */
    @Override
    public List<ImmutableResponseCondition> getConditions() {
        // Null marks "not built yet". An empty delegate list still produces a non-null empty
        // ArrayList, so it is not rebuilt on the next call.
        if (allConditions == null) {
            List<ResponseCondition> cnds = proxy.getConditions();
            // Presized to the delegate's count. With three conditions, the capacity is 3 and the
            // wrappers keep the delegate's order.
            allConditions = new ArrayList<>(cnds.size());
            for (ResponseCondition oc : cnds) allConditions.add(new ImmutableResponseConditionImpl(oc));
        }
        // The same ArrayList instance is returned on every call after the first.
        return allConditions;
    }

    @Override
    public List<ImmutableResponseCondition> getCorrectConditions() {
        // Same build-once pattern as getConditions, using the delegate's correct-condition list.
        if (correctConditions == null) {
            List<ResponseCondition> cnds = proxy.getCorrectConditions();
            correctConditions = new ArrayList<>(cnds.size());
            for (ResponseCondition oc : cnds) correctConditions.add(new ImmutableResponseConditionImpl(oc));
        }
        return correctConditions;
    }

    /**
     * Retrieve the initial variables.
     *
     * @return The list of initial variables.
     */
    @Override
    public List<ImmutableVariable> getInitialVariables() {
        // Built on first call only. Later calls reuse the cached wrappers even if the delegate's
        // variables change.
        if (initialVariables == null) {
            List<Variable> vars = proxy.getInitialVariables();
            initialVariables = new ArrayList<>(vars.size());
            // Each delegate variable gets one ImmutableVariableImpl, in the delegate's iteration
            // order.
            for (Variable var : vars) initialVariables.add(new ImmutableVariableImpl(var));
        }
        return initialVariables;
    }

}
