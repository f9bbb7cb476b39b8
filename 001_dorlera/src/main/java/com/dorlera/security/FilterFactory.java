package com.dorlera.security;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wraps streams in a transform, such as a cipher or a pass-through.
 */
public interface FilterFactory
    {
    /**
     * @return a stream reading {@code source} through this factory's transform.
     */
    InputStream makeInputFilter(InputStream source);

    /**
     * @return a stream writing to {@code sink} through this factory's transform.
     */
    OutputStream makeOutputFilter(OutputStream sink);
    }
