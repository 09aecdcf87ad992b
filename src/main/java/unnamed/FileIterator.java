/*
 * Yields a directory's children one at a time, then the directory itself, then null. For a root
 * with children a and b, successive calls return a, b, root and null. If listFiles gives null, the
 * first call returns root.
 */
package unnamed;

import java.io.File;

public final class FileIterator extends DirectoryState {

    public File[] children;

    public boolean rootVisited;

    public int index;

    public boolean listed;

    @Override
    public final File nextFile() {
        File file = this.root;
        // listed records a failed listing so that listFiles is not retried on later calls.
        if (!this.listed && this.children == null && (this.children = file.listFiles()) == null) {
            this.listed = true;
        }
        File[] fileArr = this.children;
        if (fileArr != null) {
            int i = this.index;
            if (i < fileArr.length) {
                fileArr.getClass();
                int current = this.index;
                this.index = current + 1;
                return fileArr[current];
            }
        }
        if (this.rootVisited) {
            return null;
        }
        this.rootVisited = true;
        return file;
    }
}
