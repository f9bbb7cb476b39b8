package com.inzoom.comjni;

/**
 * Stand-in for the COM bridge's {@code IDispatch}: marks a reference to a COM
 * interface whose methods are called through its vtable.
 */
public interface IDispatch extends IUnknown {
}
