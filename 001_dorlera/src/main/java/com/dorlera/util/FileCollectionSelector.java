package com.dorlera.util;

import java.io.File;

/*
 * Decides both whether a file is accepted for processing and whether the
 * contents of a directory should be traversed, even if the directory itself
 * is not accepted.
 */
public interface FileCollectionSelector {
     /**
      * Does the selector accept the given file
      * @return true if the file is accepted for processing
      */
     boolean accept(File f);
     /** Should we traverse the contents of the directory, recursively. */
     boolean descend(File dir);
}
