package unnamed;

import java.util.Iterator;

/** Goes through the files of a FileTreeWalk (kotlin.io's walk iterator, which it hands on to). */
public final class WalkIterator implements Iterator {
    private final Iterator files;

    public WalkIterator(Iterator files) {
        this.files = files;
    }

    @Override
    public boolean hasNext() {
        return files.hasNext();
    }

    @Override
    public Object next() {
        return files.next();
    }
}
