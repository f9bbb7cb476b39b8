package vue.exam.driver;

/**
 * The driver as its parts see it: where they report the errors they cannot handle.
 */
public interface DriverContext {

    /**
     * Reports an error that a part of the delivery cannot handle itself.
     *
     * @param e the error
     */
    void handleError(Exception e);
}
