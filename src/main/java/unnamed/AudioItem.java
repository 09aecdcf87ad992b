package unnamed;

import android.net.Uri;

/** One recording as RecordingRepository lists it: the audio take and the URI of its same-named text document (null when none). */
public final class AudioItem {
    public TakeRecord record;
    public Uri uri;
}
