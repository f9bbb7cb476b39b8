package com.inzoom.comjni;

/**
 * Stand-in for the COM bridge's {@code ComJniException}: a COM call that
 * failed (no such class, no such interface, a released pointer, or a failure
 * the served object reported).
 */
public class ComJniException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * @param message what failed
     */
    public ComJniException(String message) {
        super(message);
    }
}
