package vue.exam.core.resource;

/**
 * A configured resource could not be retrieved or used.
 */
public class ResourceRetrievalException extends Exception {

    private static final long serialVersionUID = 1L;

    public ResourceRetrievalException(String message) {
        super(message);
    }

    public ResourceRetrievalException(String message, Throwable cause) {
        super(message, cause);
    }
}
