package com.inzoom.comjni;

/**
 * Stand-in for the COM bridge's {@code IUnknown}: a counted reference to a COM
 * object.
 */
public interface IUnknown {
    /**
     * Gives the reference back; the object goes away with its last reference.
     */
    void release();
}
