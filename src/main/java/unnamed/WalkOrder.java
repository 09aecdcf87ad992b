package unnamed;

import kotlin.io.FileWalkDirection;

/** The order of a FileTreeWalk: a directory before its contents, or after them. */
public enum WalkOrder {
    TOP_DOWN(FileWalkDirection.TOP_DOWN),
    BOTTOM_UP(FileWalkDirection.BOTTOM_UP);

    public final FileWalkDirection direction;

    WalkOrder(FileWalkDirection direction) {
        this.direction = direction;
    }
}
