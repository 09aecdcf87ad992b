package kz.ralvanix.diktant.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.StateFlow;
import kz.ralvanix.diktant.R;
import unnamed.ActionClickListener;
import unnamed.ActivityCoroutineKt;
import unnamed.ActivityResult;
import unnamed.BackgroundTask;
import unnamed.BaseActivity;
import unnamed.CommonUtils;
import unnamed.CompatUtils;
import unnamed.ComponentUtils;
import unnamed.CountSnapshot;
import unnamed.CreateDocumentContract;
import unnamed.DialogClickHandler;
import unnamed.DialogShowListener;
import unnamed.DictationListAdapter;
import unnamed.DpUtils;
import unnamed.EditField;
import unnamed.FilterMode;
import unnamed.ImportResult;
import unnamed.ListUtils;
import unnamed.MatchUtils;
import unnamed.ModelItem;
import unnamed.PrefsStore;
import unnamed.Refused;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.Supplier;
import unnamed.TranscriptionCoroutine;
import unnamed.UiTaskCoroutineKt;
import unnamed.UiActionHandler;
import unnamed.ViewClickHandler;
import unnamed.WordDictionary;
import unnamed.WordItem;

/**
 * The user's word list: my words (with delete), the user's rules (tap to edit) and the starter
 * entries (switch on/off), filtered and searched. Every change is shown at once and saved on IO
 * (TranscriptionCoroutine kind 2); revision drops stale saves. The list is imported from and
 * exported to a file picked by the user.
 */
public final class WordsActivity extends BaseActivity {
    public static int DEFAULT_FLAG;
    public static int DEFAULT_CODE;

    public String query = "";
    public FilterMode filter = FilterMode.ALL;
    public final AtomicInteger revision = new AtomicInteger();
    public WordDictionary store;
    private CountSnapshot state = new CountSnapshot();
    private final DictationListAdapter adapter = new DictationListAdapter(this);
    /** Document pickers for the words file: import reads the picked file, export writes a new one. */
    public final ResultLauncher importPicker;
    public final ResultLauncher exportPicker;

    public WordsActivity() {
        importPicker = registerForResult(result -> {
            ActivityResult picked = (ActivityResult) result;
            Uri uri = picked.resultCode == RESULT_OK && picked.data != null ? picked.data.getData() : null;
            if (uri != null) {
                CompatUtils.launchCoroutine(ComponentUtils.lifecycleScopeOf(this), null, null,
                        (scope, continuation) -> ActivityCoroutineKt.wordsImport(this, uri, (Continuation) continuation), 3);
            }
        }, new ResultContract((byte) 0));
        CreateDocumentContract contract = new CreateDocumentContract();
        contract.mimeType = "text/tab-separated-values";
        exportPicker = registerForResult(result -> {
            if (result != null) {
                CompatUtils.launchCoroutine(ComponentUtils.lifecycleScopeOf(this), null, null,
                        (scope, continuation) -> UiTaskCoroutineKt.exportWords(this, (Uri) result, state, (Continuation) continuation), 3);
            }
        }, contract);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        store = PrefsStore.profileInstallerManager.getProfileInstaller(this);
        state = (CountSnapshot) ((StateFlow) store.secondary).getValue();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(DpUtils.header(this, R.string.settings_dictionary_edit));
        UiActionHandler onSearch = new UiActionHandler((byte) 8);
        onSearch.ref = this;
        page.addView(DpUtils.searchField(this, R.string.history_search_hint, query, false, onSearch));
        LinearLayout filters = new LinearLayout(this);
        int[] labels = {R.string.words_filter_all, R.string.words_filter_mine, R.string.words_filter_rules, R.string.words_filter_starter};
        for (FilterMode mode : FilterMode.values()) {
            Button button = new Button(this);
            button.setText(labels[mode.ordinal()]);
            ViewClickHandler onFilter = new ViewClickHandler((byte) 5);
            onFilter.host = this;
            onFilter.payload = mode;
            button.setOnClickListener(onFilter);
            filters.addView(button);
        }
        page.addView(filters);
        EditField newWord = new EditField(this);
        newWord.setHint(R.string.words_add_hint);
        page.addView(newWord);
        BackgroundTask addWord = new BackgroundTask((byte) 11);
        addWord.target = newWord;
        addWord.argument = this;
        ActionClickListener onAdd = new ActionClickListener((byte) 5);
        onAdd.target = addWord;
        Button add = CommonUtils.createButton(this, R.string.words_suggest_add, 8);
        add.setOnClickListener(onAdd);
        page.addView(add);
        LinearLayout fileActions = new LinearLayout(this);
        Button importButton = CommonUtils.createButton(this, R.string.words_import, 8);
        importButton.setOnClickListener(v -> importPicker.launch(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("text/*")));
        fileActions.addView(importButton);
        Button exportButton = CommonUtils.createButton(this, R.string.words_export, 8);
        exportButton.setOnClickListener(v -> exportPicker.launch("words.tsv"));
        fileActions.addView(exportButton);
        page.addView(fileActions);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        page.addView(list);
        adapter.attach(list);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(page);
        MatchUtils.applyWindowInsets(scrollView);
        setContentView(scrollView);
        refreshList();
    }

    public final CountSnapshot currentState() {
        return state;
    }

    /** Makes snapshot current, shows it, saves it on IO, then runs onDone (may be null). */
    public final void reload(CountSnapshot snapshot, Supplier onDone) {
        state = snapshot;
        refreshList();
        CompatUtils.launchCoroutine(ComponentUtils.lifecycleScopeOf(this), Dispatchers.getIO(), null,
                new TranscriptionCoroutine(this, revision.incrementAndGet(), snapshot, null), 2);
        if (onDone != null) {
            onDone.get();
        }
    }

    public static void reload(WordsActivity activity, CountSnapshot snapshot, Supplier onDone, int mask) {
        activity.reload(snapshot, onDone);
    }

    /** Rebuilds the rows from the state, the filter and the query. */
    public final void refreshList() {
        ArrayList<WordItem> rows = new ArrayList<>();
        if (filter == FilterMode.ALL || filter == FilterMode.MY_WORDS) {
            for (Object word : state.built) {
                rows.add(new WordItem((String) word, "", null, (String) word, null, (String) word));
            }
        }
        if (filter == FilterMode.ALL || filter == FilterMode.RULES) {
            for (Object rule : state.words) {
                rows.add(row((ModelItem) rule, null));
            }
        }
        if (filter == FilterMode.ALL || filter == FilterMode.STARTER) {
            for (Object entry : store.entries) {
                rows.add(row((ModelItem) entry, !state.add.contains(((ModelItem) entry).key)));
            }
        }
        String needle = query.trim().toLowerCase(Locale.ROOT);
        ArrayList<WordItem> shown = new ArrayList<>();
        for (WordItem row : rows) {
            if ((row.title + " " + row.subtitle).toLowerCase(Locale.ROOT).contains(needle)) {
                shown.add(row);
            }
        }
        adapter.items = shown;
        adapter.notifyDataSetChanged();
    }

    private static WordItem row(ModelItem entry, Boolean checked) {
        String forms = ListUtils.joinToString(entry.variants, ", ", null, 62);
        // A stop entry has no text; its forms are its title.
        return new WordItem(entry.text.isEmpty() ? forms : entry.text, forms, checked, null, entry, entry.text);
    }

    /** Edits a user rule: its spoken forms (comma separated) and the text they become; or deletes it. */
    public final void showEditDialog(ModelItem rule) {
        EditText forms = new EditText(this);
        forms.setText(ListUtils.joinToString(rule.variants, ", ", null, 62));
        EditText text = new EditText(this);
        text.setText(rule.text);
        LinearLayout fields = new LinearLayout(this);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(forms);
        fields.addView(text);
        DialogClickHandler onDelete = new DialogClickHandler((byte) 5);
        onDelete.target = this;
        onDelete.arg = rule;
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.settings_dictionary_edit)
                .setView(fields)
                // OK saves through the show listener's WordClickListener, which also closes the dialog.
                .setPositiveButton(android.R.string.ok, null)
                .setNeutralButton(R.string.words_delete, onDelete)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        DialogShowListener onShow = new DialogShowListener();
        onShow.alertDialog = dialog;
        onShow.activity = this;
        onShow.wordField = forms;
        onShow.translationField = text;
        onShow.listener = rule;
        dialog.setOnShowListener(onShow);
        dialog.show();
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public final void toast(String message) {
        showToast(message);
    }

    public final void showMessage(String message) {
        showToast(message);
    }

    public final String statusText(Refused refused) {
        return getString(R.string.words_add_refused);
    }

    public final void showImportSummary(ImportResult result) {
        showToast(getString(R.string.words_import_summary, result.added, result.replaced, result.errors));
    }

    /** Writes snapshot as the dictionary TSV to uri; false if that fails. Runs on IO. */
    public final boolean exportEntries(Uri uri, CountSnapshot snapshot) {
        try (OutputStream out = getContentResolver().openOutputStream(uri)) {
            out.write(snapshot.serialize().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
