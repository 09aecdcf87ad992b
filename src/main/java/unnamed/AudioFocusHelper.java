package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * Audio focus for a take: the request held while recording (null when none), the "pause other
 * audio" setting (a ClickAction giving a Boolean) and the AudioManager.
 */
public final class AudioFocusHelper {
    public Object focusRequest;
    public Object pauseSetting;
    public Object audioManager;

    /** Gives the held focus back, if any. */
    public void releaseAudioFocus() {
        AudioFocusRequest request = (AudioFocusRequest) focusRequest;
        if (request == null) return;
        focusRequest = null;
        try {
            ((AudioManager) audioManager).abandonAudioFocusRequest(request);
        } catch (RuntimeException ex) {
            HashUtils.logError(ex, "audio focus release failed ", "Diktant");
        }
    }
}
