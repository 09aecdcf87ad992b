package unnamed;

import java.io.File;

/** Stand-in for kotlin-stdlib's FileTreeWalk.WalkState: the root and the step hook. */
public abstract class FileWalkState {
    public File root;

    public abstract File step();
}
