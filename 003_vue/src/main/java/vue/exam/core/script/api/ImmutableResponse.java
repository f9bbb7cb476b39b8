package vue.exam.core.script.api;

import vue.exam.driver.control.items.Item;

/**
 * A candidate's response, as scripts see it.
 */
public final class ImmutableResponse
    implements Scriptable
{

    private final String name;
    private final String value;

    public ImmutableResponse(Item proxy)
    {
        name = proxy.getName();
        value = proxy.getValue();
    }

    /** @return the identifier of the response. */
    public String getName()
    {
        return name;
    }

    /** @return the value responded. */
    public String getValue()
    {
        return value;
    }
}
