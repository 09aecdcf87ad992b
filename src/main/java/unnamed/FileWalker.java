/*
 * Yields the root first, then each entry that root.listFiles returns, one per step, and then null.
 * When listing gives null (not a directory, or an I/O error) or an empty array, the walk ends
 * right after the root.
 */
package unnamed;

import java.io.File;

public final class FileWalker extends FileWalkState {
    public File[] children;
    public int childIndex;
    public boolean firstConsumed;

    @Override
    public final File step() {
        if (!firstConsumed) {
            firstConsumed = true;
            return this.root;
        }

        if (children == null || childIndex < children.length) {
            if (children == null) {
                children = this.root.listFiles();
                if (children == null || children.length == 0) return null;
            }
            return children[childIndex++];
        }
        return null;
    }
}
