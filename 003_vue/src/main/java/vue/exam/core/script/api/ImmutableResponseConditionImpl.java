/*
 * Wraps a driver response condition for scripts, refusing a null one at construction; the view
 * holds no other state, and its text is the wrapped condition's own text.
 */
package vue.exam.core.script.api;

import vue.core.util.Validator;
import vue.exam.driver.control.evaluators.ResponseCondition;

/**
 * The script view of a response condition of the driver.
 */
public final class ImmutableResponseConditionImpl implements ImmutableResponseCondition {

    private final ResponseCondition proxy;

    public ImmutableResponseConditionImpl(ResponseCondition proxy) {
        Validator.notNull("proxy", proxy);
        this.proxy = proxy;
    }

    @Override
    public String toString() {
        return proxy.toString();
    }

}
