/*
 * Pass-through factory: both methods return the given stream itself, so data flows through
 * unchanged.
 */
package com.dorlera.security;

import java.io.InputStream;
import java.io.OutputStream;

public class NullFilterFactory implements FilterFactory {

    public NullFilterFactory() {}

    @Override
    public InputStream makeInputFilter(InputStream source) {
        return source;
    }

    @Override
    public OutputStream makeOutputFilter(OutputStream sink) {
        return sink;
    }

}
