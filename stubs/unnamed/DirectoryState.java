package unnamed;

import java.io.File;

/** Stand-in for kotlin-stdlib's FileTreeWalk.DirectoryState: the directory and the hook that gives its next file. */
public abstract class DirectoryState {
    public File root;

    public abstract File nextFile();
}
