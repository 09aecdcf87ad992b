package unnamed;

import android.net.Uri;

/**
 * A mutable holder with public fields and no checks on their values.
 */
public final class PickedFile {
    public Uri uri;
    public int count;
    public int total;
    public boolean done;
    public int status;
}
