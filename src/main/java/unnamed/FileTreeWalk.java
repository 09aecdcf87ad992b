package unnamed;

import java.io.File;
import java.util.Iterator;

import kotlin.io.FilesKt;

/** All files under root, root included, in the given order (kotlin.io's File.walk). */
public final class FileTreeWalk implements Iterable {
    public final byte kind;
    public File root;
    public WalkOrder order = WalkOrder.TOP_DOWN;

    public FileTreeWalk(byte kind) {
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        return new WalkIterator(FilesKt.walk(root, order.direction).iterator());
    }
}
