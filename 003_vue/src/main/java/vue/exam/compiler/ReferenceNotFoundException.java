package vue.exam.compiler;

public final class ReferenceNotFoundException extends Exception
{
    static final long serialVersionUID = -9153642467849161832L;

    public static boolean verbose = false;

    /**
     * Constructs an <code>ReferenceNotFoundException</code> with
     * the specified detail message.
     *
     * @param message the detail message.
     */
    public ReferenceNotFoundException(String message) {
        super(message);
    }

    /**
     * Constructs an <code>ReferenceNotFoundException</code> with
     * the specified detail message and nested exception.
     *
     * @param message the detail message.
     * @param throwable The exception thrown.
     */
    public ReferenceNotFoundException(String message, Throwable throwable) {
        super(message, throwable);
    }



}
