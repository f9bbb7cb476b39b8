package vue.type;

/**
 * Process-wide debug switches, and the base of named types that carry a type
 * string and a label. Every switch is off unless a caller turns it on.
 */
public class DebugSettings
{
    /** General debug switch. */
    public static boolean enabled = false;

    /** Verbose debug output. */
    public static boolean debug = false;

    /** Alternate debug switch. */
    public static boolean toggled = false;

    private final String string;
    private final String label;

    /**
     * Creates a named type.
     *
     * @param string type string, returned by {@link #toString()}
     * @param label label, returned by {@link #getLabel()}
     */
    protected DebugSettings(String string, String label)
    {
        this.string = string;
        this.label = label;
    }

    /**
     * @return the label of this type
     */
    public String getLabel()
    {
        return label;
    }

    /**
     * @return the type string
     */
    @Override
    public String toString()
    {
        return string;
    }
}
