/*
 * Read-only script contract for delivery details. Each String-taking overload pairs with a typed
 * getter and takes a date format pattern.
 */
package vue.exam.core.script.api;

import com.dorlera.util.Date;

public interface ImmutableDelivery
    extends Scriptable
{

    public abstract long getPooledBreakTimeRemaining();

    public abstract String getPooledBreakTimeRemaining(String s);

    public abstract Date getDeliveryDate();

    public abstract String getDeliveryDate(String s);

    public abstract String getRegistrationID();

    public abstract String getValidationCode();
}
