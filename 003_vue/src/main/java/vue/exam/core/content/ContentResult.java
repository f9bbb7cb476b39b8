package vue.exam.core.content;

/**
 * One finding of a content check: a message, and whether it is an error and whether the error
 * is fatal.
 */
public class ContentResult
{
    private final boolean error;
    private final boolean fatal;
    private final String message;

    /**
     * @param error true for an error
     * @param message text of the finding
     */
    public ContentResult(boolean error, String message)
    {
        this(error, false, message);
    }

    /**
     * @param error true for an error
     * @param fatal true for an error that stops the processing of the content
     * @param message text of the finding
     */
    public ContentResult(boolean error, boolean fatal, String message)
    {
        this.error = error;
        this.fatal = fatal;
        this.message = message;
    }

    /**
     * @return true for an error
     */
    public boolean isError()
    {
        return error;
    }

    /**
     * @return true for an error that stops the processing of the content
     */
    public boolean isFatal()
    {
        return fatal;
    }

    /**
     * @return text of the finding
     */
    public String getMessage()
    {
        return message;
    }
}
