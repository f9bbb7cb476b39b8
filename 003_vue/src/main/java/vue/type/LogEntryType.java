package vue.type;

/**
 * Severity of a {@link vue.core.util.LogEntry}.
 */
public enum LogEntryType
{
    /** A failure the operation could not recover from. */
    ERROR
}
