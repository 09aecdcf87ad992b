/*
 * Handles dialog clicks with the behaviour chosen by the kind byte, casting target and arg to the
 * types that case needs, and using i as the clicked item's index where a list is involved. Kinds 0
 * and 2 copy text, 1 starts a history export, 3 launches a settings coroutine with a toggle's
 * state, 4 sets the app language, and any other kind removes a word from WordsActivity's state.
 */
package unnamed;

import android.app.Activity;
import android.app.LocaleManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.LocaleList;
import android.util.Log;
import android.widget.Toast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.ui.HistoryActivity;
import kz.ralvanix.diktant.ui.SettingsActivity;
import kz.ralvanix.diktant.ui.WordsActivity;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    /**
     * Selects the onClick branch; 0 to 4 have their own case and every other value runs the
     * word-removal branch.
     */
    public final byte kind;

    public Object target;
    public Object arg;

    public DialogClickHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0: {
                Context context = (Activity) this.target;
                String text = (String) this.arg;
                context.getSystemService(ClipboardManager.class)
                        .setPrimaryClip(ClipData.newPlainText(context.getString(R.string.dialog_text_clip_label), text));
                // Copies the text unchanged under the label from dialog_text_clip_label.
                Toast.makeText(context, R.string.dialog_text_copied, Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                EnumList formats = (EnumList) this.target;
                HistoryActivity activity = (HistoryActivity) this.arg;
                // i indexes the formats list, so that list must follow the dialog's item order; MD
                // uses markdownExporter and every other format uses textExporter.
                ExportFormat format = (ExportFormat) formats.get(i);
                ResultLauncher launcher = format == ExportFormat.MD ? activity.markdownExporter : activity.textExporter;
                // The suggested file name joins the ISO local date and the format's extension, as
                // vocta-history-<yyyy-MM-dd>.<extension>.
                String date = LocalDate.now().toString();
                launcher.launch("vocta-history-" + date + "." + format.extension);
                return;
            }
            case 2: {
                HistoryActivity activity = (HistoryActivity) this.target;
                String text = (String) this.arg;
                // Unlike kind 0, this strips surrounding whitespace before copying.
                CommonUtils.copyToClipboard(activity, kotlin.text.StringsKt.trim((CharSequence) text).toString(), R.string.history_text_copied);
                return;
            }
            case 3: {
                ToggleView toggle = (ToggleView) this.target;
                SettingsActivity activity = (SettingsActivity) this.arg;
                // The toggle's checked state is read at click time and handed to SettingsCoroutine
                // kind 1 in the activity's lifecycle scope.
                boolean checked = toggle.isChecked();
                CoroutineLauncher.launch(ComponentUtils.lifecycleScope(activity), null, null,
                        new SettingsCoroutine(activity, checked, null, (byte) 1), 3);
                return;
            }
            case 4: {
                Context context = (SettingsActivity) this.target;
                List tags = (List) this.arg;
                // The dialog is dismissed before the locale changes; tags must follow the dialog's
                // item order so that index i selects the chosen tag.
                dialogInterface.dismiss();
                String tag = (String) tags.get(i);
                Object systemService = context.getSystemService(LocaleManager.class);
                ((LocaleManager) systemService).setApplicationLocales(new LocaleList(Locale.forLanguageTag(tag)));
                Log.i("Diktant", "app language set=".concat(tag));
                return;
            }
            default: {
                WordsActivity activity = (WordsActivity) this.target;
                ModelItem removed = (ModelItem) this.arg;
                CountSnapshot state = activity.currentState();
                String word = removed.key;
                Iterable words = state.words;
                // Keep every entry except the one whose word matches the removed item
                ArrayList list = new ArrayList<>();
                // Matching compares keys, so every entry whose key equals the removed item's key
                // is dropped, not only the first.
                for (Object entry : words) {
                    if (!Checks.areEqual(((ModelItem) entry).key, word)) {
                        list.add(entry);
                    }
                }
                // The state is copied with the filtered word list and passed to
                // WordsActivity.reload.
                WordsActivity.reload(activity, CountSnapshot.copy(state, list, null, null, 6), null, 6);
            }
        }
    }
}
