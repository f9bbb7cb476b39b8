/*
 * Gives scripts read-only access to an Address by passing each getter straight through to the
 * wrapped object.
 */
package vue.exam.core.script.api;

import vue.exam.driver.info.Address;

public final class ImmutableAddress
    implements Scriptable
{

    private final Address proxy;

    /**
     * No null check is made here, so a null Address is accepted and only raises
     * NullPointerException on the first getter call.
     */
    public ImmutableAddress(Address proxy)
    {
        this.proxy = proxy;
    }

    public String[] getAddressLines()
    {
        return proxy.getAddressLines();
    }

    public String getCity()
    {
        return proxy.getCity();
    }

    public String getCountry()
    {
        return proxy.getCountry();
    }

    public String getPostalCode()
    {
        return proxy.getPostalCode();
    }

    public String getState()
    {
        return proxy.getState();
    }
}
