package unnamed;

import android.net.Uri;

/** A MediaStore row that RecordingFolderMigrator moves: its display name and content uri. */
public final class FileItem {
    public String name;
    public Uri uri;
}
