package unnamed;

import android.content.ClipData;

/** The clipboard's clip as it was before a paste (null when it could not be read). */
public final class ClipHolder {
    public ClipData clip;
}
