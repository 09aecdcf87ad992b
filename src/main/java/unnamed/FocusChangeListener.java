package unnamed;

import android.media.AudioManager;
import android.util.Log;

/** Logs audio focus changes during a take; the take keeps recording whatever the change. */
public final class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.i("Diktant", "audio focus change=" + focusChange);
    }
}
