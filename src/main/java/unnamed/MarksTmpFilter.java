package unnamed;

import java.io.File;
import java.io.FileFilter;

/** Leftover temp files (name ending ".tmp") of an interrupted marks-file write. */
public final class MarksTmpFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.getName().endsWith(".tmp");
    }
}
