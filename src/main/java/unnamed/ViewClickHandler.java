/*
 * Acts on clicks for the help, history, onboarding, settings and words screens. Kinds 0 and 2 pass
 * text to BaseInputFilter.handleText, 1 builds and shows a history detail dialog, 3 changes the
 * app language, and 4 opens SettingsActivity for a section. Kind 5 sets the words filter, 6
 * removes a word and reloads, and every other kind opens the edit dialog.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.List;

import kz.ralvanix.diktant.R;
import kz.ralvanix.diktant.ui.HelpActivity;
import kz.ralvanix.diktant.ui.HistoryActivity;
import kz.ralvanix.diktant.ui.OnboardingActivity;
import kz.ralvanix.diktant.ui.SettingsActivity;
import kz.ralvanix.diktant.ui.WordsActivity;

/* Click listener shared by several screens; kind selects the action, host and payload carry its arguments. */
public final class ViewClickHandler implements View.OnClickListener {
    /**
     * Fixed at construction. host and payload must be set before the first click, with the types
     * cast for that kind, or onClick throws ClassCastException.
     */
    public final byte kind;
    public BaseActivity host;
    public Object payload;

    public ViewClickHandler(byte kind) { this.kind = kind; }

    @Override
    public final void onClick(View v) {
        switch (kind) {
    case 0:
        HelpActivity helpActivity = (HelpActivity) this.host;
        String arg = (String) this.payload;
        List sections = HelpActivity.SECTIONS;
        BaseInputFilter.handleText(helpActivity, arg);
        break;
    case 1:
        HistoryActivity historyActivity = (HistoryActivity) this.host;
        HistoryEntry2 entry = (HistoryEntry2) this.payload;
        int pad = HistoryActivity.DEFAULT_FLAG;
        LinearLayout rows = new LinearLayout(historyActivity);
        rows.setOrientation(LinearLayout.VERTICAL);
        int sidePadding = CommonUtils.dpToPx(historyActivity, 24);
        int extra = CommonUtils.dpToPx(historyActivity, 8);
        // Rows are inset 24 dp on both sides and 8 dp at the top, with no bottom padding.
        rows.setPadding(sidePadding, extra, CommonUtils.dpToPx(historyActivity, 24), 0);
        RoundedAlertDialogBuilder inner = new RoundedAlertDialogBuilder(historyActivity);
        String formatted = HistoryActivity.formatTimestamp(entry.createdAt);
        String source = historyActivity.sourceName(entry);
        String[] title = new String[2];
        title[0] = formatted;
        title[1] = source;
        List items = ArrayUtils.toList(title);
        // The title joins timestamp and source with " · ", as in "<time> · <source>".
        String str = ListUtils.joinToString(items, " · ", null, 62);
        AlertParams params = (AlertParams) inner.params;
        params.title = str;
        ScrollView scroll = new ScrollView(historyActivity);
        scroll.addView(rows);
        params.customViewContainer = scroll;
        inner.setMessage(R.string.history_detail_hint);
        AppDialog detail = inner.create();
        // rows is filled before show(), so the dialog opens with its rows already in place.
        historyActivity.showDetails(rows, detail, entry);
        // The handler holding the activity, rows and dialog is stored in entryCache under the
        // entry's id, replacing any earlier one for that id.
        ActionHandler handler = new ActionHandler((byte) 0);
        handler.target = historyActivity;
        handler.view = rows;
        handler.extra = detail;
        VarHandle.storeStoreFence();
        historyActivity.entryCache.put(entry.id, handler);
        // The dismiss listener keeps the activity and entry so dismissal is handled for this
        // entry.
        DialogDismissListener onDismiss = new DialogDismissListener();
        onDismiss.host = historyActivity;
        onDismiss.entry = entry;
        VarHandle.storeStoreFence();
        detail.setOnDismissListener(onDismiss);
        detail.show();
        break;
    case 2:
        HistoryActivity historyScreen = (HistoryActivity) this.host;
        String arg2 = (String) this.payload;
        int r = HistoryActivity.DEFAULT_FLAG;
        BaseInputFilter.handleText(historyScreen, arg2);
        break;
    case 3:
        String lang = (String) this.payload;
        OnboardingActivity onboarding = (OnboardingActivity) this.host;
        List languageOptions = OnboardingActivity.languageOptions;
        String current = Checks.getCurrentLanguage(onboarding);
        // setLanguage is called only when the chosen language differs from the current one.
        if (!Checks.areEqual(lang, current)) {
            Checks.setLanguage(onboarding, lang);
        }
        break;
    case 4:
        Context settingsContext = (SettingsActivity) this.host;
        SettingSection section = (SettingSection) this.payload;
        int r2 = SettingsActivity.NONE;
        Intent intent = new Intent(settingsContext, (Class<?>) SettingsActivity.class);
        // The section travels as its enum name under the "section" extra.
        intent.putExtra("section", section.name());
        settingsContext.startActivity(intent);
        break;
    case 5:
        WordsActivity wordsActivity = (WordsActivity) this.host;
        FilterMode filterMode = (FilterMode) this.payload;
        wordsActivity.filter = filterMode;
        wordsActivity.refreshList();
        break;
    case 6:
        WordsActivity wordsScreen = (WordsActivity) this.host;
        WordItem recognizedWord = (WordItem) this.payload;
        int r3 = WordsActivity.DEFAULT_FLAG;
        CountSnapshot state = wordsScreen.currentState();
        String word = recognizedWord.text;
        Iterable words = state.built;
        ArrayList remaining = new ArrayList<>();
        // Keeps every word whose text differs from the clicked one, so all duplicates of that word
        // are removed.
        for (Object element : words) {
            Object p1 = element;
            if (!Checks.areEqual((String) p1, word)) {
                remaining.add(p1);
            }
        }
        // The state is copied with the filtered list in place of the built words and passed to
        // reload.
        WordsActivity.reload(wordsScreen, CountSnapshot.copy(state, null, remaining, null, 5), null, 6);
        break;
    default:
        WordsActivity editScreen = (WordsActivity) this.host;
        ModelItem cachedModel = (ModelItem) this.payload;
        int r4 = WordsActivity.DEFAULT_FLAG;
        editScreen.showEditDialog(cachedModel);
        break;
        }
    }
}
