package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.ui.HistoryActivity;

/**
 * Clicks on history rows, by kind: 1 toggles a row's selection (item a HistoryItem, extra its
 * CheckBox); 2 opens a recording without a history entry (item an AudioItem, extra its transcript
 * or null) in a dialog that plays it and copies the transcript, or transcribes it when it has none.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final byte kind;
    public HistoryActivity activity;
    public Object item;
    public Object extra;

    public ItemClickListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        HistoryActivity activity = this.activity;
        if (kind == 1) {
            String key = ((HistoryItem) item).getKey();
            if (!activity.selectedKeys.remove(key)) {
                activity.selectedKeys.add(key);
            }
            ((CheckBox) extra).setChecked(activity.selectedKeys.contains(key));
            activity.updateSelectionUi();
            return;
        }
        AudioItem audio = (AudioItem) item;
        String transcript = (String) extra;
        HistoryDialogListener play = new HistoryDialogListener((byte) 0);
        play.activity = activity;
        play.item = audio;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(HistoryActivity.formatDateFromName(audio.record.name))
                .setMessage(transcript != null ? transcript : activity.getString(R.string.history_audio_no_text))
                .setNeutralButton(R.string.history_play_audio, play);
        if (transcript != null) {
            DialogClickHandler copy = new DialogClickHandler((byte) 2);
            copy.target = activity;
            copy.arg = transcript;
            builder.setPositiveButton(R.string.history_copy, copy);
        } else {
            HistoryDialogListener transcribe = new HistoryDialogListener((byte) 1);
            transcribe.activity = activity;
            transcribe.item = audio;
            builder.setPositiveButton(R.string.history_transcribe, transcribe);
        }
        builder.show();
    }
}
