package vue.type;

import java.io.Serializable;

/**
 * Base of typed constants: each constant has a name and a numeric code.
 */
public abstract class BaseConstant implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String name;
    private final int code;

    /**
     * @param name name of the constant, returned by {@link #toString()}
     * @param code numeric code of the constant
     */
    protected BaseConstant(String name, int code)
    {
        this.name = name;
        this.code = code;
    }

    /**
     * @return the name of this constant
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return the numeric code of this constant
     */
    public int getCode()
    {
        return code;
    }

    /**
     * @return the name of this constant
     */
    @Override
    public String toString()
    {
        return name;
    }
}
