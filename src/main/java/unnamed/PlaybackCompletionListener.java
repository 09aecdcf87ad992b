/*
 * When playback finishes, releases the history screen's MediaPlayer and clears its reference, so
 * later code sees no player instead of a released one. activity must be set before playback
 * completes.
 */
package unnamed;

import android.media.MediaPlayer;

import kz.ralvanix.diktant.ui.HistoryActivity;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public HistoryActivity activity;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        HistoryActivity historyActivity = this.activity;
        int i = HistoryActivity.MODE;
        MediaPlayer mediaPlayer2 = historyActivity.player;
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
        }
        historyActivity.player = null;
    }
}
