package com.dorlera.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The files under a root directory, chosen by a {@link FileCollectionSelector}:
 * iteration yields every accepted file or directory, and descends into each
 * directory the selector lets it traverse (depth first, names in directory
 * order). The root itself is not part of the collection.
 */
public class FileCollection implements Iterable<File>
{
    private final File root;
    private final FileCollectionSelector selector;

    /**
     * @param root      directory the collection starts from.
     * @param selector  decides which files belong and which directories are traversed.
     */
    public FileCollection(File root, FileCollectionSelector selector)
    {
        Validator.notNull("root", root);
        Validator.notNull("selector", selector);
        this.root = root;
        this.selector = selector;
    }

    public File getRoot()
    {
        return root;
    }

    /**
     * The collection is read from the file system at each call.
     */
    public Iterator<File> iterator()
    {
        final List<File> files = new ArrayList<File>();
        collect(root, files);
        return files.iterator();
    }

    private void collect(File dir, List<File> files)
    {
        final File[] children = dir.listFiles();
        if(children == null)
        {
            return;
        }
        for(File f : children)
        {
            if(selector.accept(f))
            {
                files.add(f);
            }
            if(f.isDirectory() && selector.descend(f))
            {
                collect(f, files);
            }
        }
    }
}
