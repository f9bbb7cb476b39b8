package vue.exam.core.script.api;

/**
 * Holds the switch that the script views read before walking their
 * collections; while it is set, each walk stops after its first element. It
 * stays off.
 */
public final class ResponseOperatorType
{
    public static boolean earlyExit = false;

    private ResponseOperatorType()
    {
    }
}
