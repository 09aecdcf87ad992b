/*
 * Builds a history screen in code: one column holding a header, a search field and a selection bar
 * that starts hidden, followed by rows that refresh rebuilds from items, visibleItems, query,
 * selecting and selectedKeys. onResume starts loadEntries. refresh draws shortcut chips, one row
 * per dictation or audio entry, and check boxes while selecting, then syncs the selection bar and
 * back callback through updateSelectionUi. showDetails fills a dialog container with an entry's
 * text, detail rows and action buttons. Checked keys feed exportEntries, which either hands
 * ExportRecords to ExportCoroutine or stores the target in pendingExport; many actions are left
 * out while the keyguard is locked.
 */
package kz.ralvanix.diktant.ui;

import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import kz.ralvanix.diktant.R;
import unnamed.ActionButton;
import unnamed.ActionButtonClickListener;
import unnamed.ActionClickListener;
import unnamed.AppDialog;
import unnamed.ArrayUtils;
import unnamed.AudioItem;
import unnamed.BackgroundTask;
import unnamed.BaseActivity;
import unnamed.ClickAction;
import unnamed.CollectionUtils;
import unnamed.ComponentUtils;
import unnamed.CoroutineBuilders;
import unnamed.CreateDocumentContract;
import unnamed.DetailActionListener;
import unnamed.DpUtils;
import unnamed.EmptyLists;
import unnamed.ExportCoroutine;
import unnamed.ExportFormat;
import unnamed.ExportRecord;
import unnamed.ExportUriConsumer;
import unnamed.Failures;
import unnamed.ResultLauncher;
import unnamed.HistoryCoroutine;
import unnamed.HistoryEntry2;
import unnamed.HistoryEntryWrapper;
import unnamed.HistoryItem;
import unnamed.HistoryLongClickListener;
import unnamed.ItemClickListener;
import unnamed.IterableUtils;
import unnamed.KeyedText;
import unnamed.ListenerHolder;
import unnamed.MatchUtils;
import unnamed.NavigationClickListener;
import unnamed.NumeralProvider;
import unnamed.OutputTarget;
import unnamed.ProfileStreamUtils;
import unnamed.StringUtils;
import unnamed.ToolbarClickListener;
import unnamed.UiActionHandler;
import unnamed.ValuePair;
import unnamed.ViewClickHandler;

/**
 * Lists saved dictations and audio recordings, with a search field, a detail
 * view per entry and a selection mode for exporting several entries at once.
 */
public final class HistoryActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;
    public static final int DEFAULT_CODE = DEFAULT_STATE, DEFAULT_FLAG = DEFAULT_STATE, REQUEST_CODE = DEFAULT_STATE, MODE = DEFAULT_STATE, INIT_MARKER = DEFAULT_STATE, STABLE = DEFAULT_STATE;
    /**
     * Loaded entries, each cast to HistoryItem by refresh, filterEntries and exportEntries; starts
     * as an empty list so those loops can run before anything has been loaded.
     */
    public List items = EmptyLists.EMPTY;
    /**
     * Pairs of a string resource id and a path that refresh draws as tappable chips above the
     * entries; pairs whose path is null are skipped.
     */
    public List visibleItems = EmptyLists.EMPTY;
    /**
     * Root column; its first three children (header, search field, selection bar) are fixed, and
     * refresh rebuilds everything after them.
     */
    public LinearLayout listLayout;
    /**
     * An entry id in this set makes showDetails offer a disabled history_adding_note button
     * instead of the enabled add-note action.
     */
    public final LinkedHashSet<Object> favoriteIds = new LinkedHashSet<Object>();
    public final LinkedHashMap<Object, Object> entryCache = new LinkedHashMap<Object, Object>();
    /**
     * Released and set to null in onStop.
     */
    public MediaPlayer player;
    /**
     * Search text matched by filterEntries; when it is blank every entry is shown. It is saved and
     * restored with the instance state.
     */
    public String query = "";
    /**
     * True while the check-box selection mode is shown; updateSelectionUi also uses it to enable
     * or disable the back callback.
     */
    public boolean selecting;
    /**
     * Keys from HistoryItem.getKey for the checked rows; the insertion-ordered set ignores
     * duplicates and is cleared whenever selection mode is turned off.
     */
    public final LinkedHashSet<String> selectedKeys = new LinkedHashSet<String>();
    public LinearLayout selectionBar;
    public TextView selectionCount;
    public ActionButton exportButton;
    /**
     * Posts to the main thread; onDestroy drops anything still queued on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ResultLauncher textExporter;
    public final ResultLauncher markdownExporter;
    /**
     * Chooses the path in exportEntries: true exports at once, false only stores the request in
     * pendingExport.
     */
    public boolean permissionPending;
    /**
     * Uri and ExportFormat pair that exportEntries stores while permissionPending is false.
     */
    public ValuePair pendingExport;
    /**
     * Registered as the back-press callback in onCreate; updateSelectionUi keeps it enabled only
     * while selecting, so it receives back presses only in selection mode.
     */
    public final ListenerHolder selectionCallback = new ListenerHolder(this, (byte) 1);

    /**
     * Registers two document-creation launchers while the activity is being constructed, one for
     * plain text and one for Markdown; each ExportUriConsumer keeps a reference to this activity.
     */
    public HistoryActivity() {
        CreateDocumentContract textContract = new CreateDocumentContract();
        textContract.mimeType = "text/plain";
        ExportUriConsumer textConsumer = new ExportUriConsumer((byte) 0);
        textConsumer.activity = this;
        textExporter = registerForResult(textConsumer, textContract);
        CreateDocumentContract markdownContract = new CreateDocumentContract();
        markdownContract.mimeType = "text/markdown";
        ExportUriConsumer markdownConsumer = new ExportUriConsumer((byte) 1);
        markdownConsumer.activity = this;
        markdownExporter = registerForResult(markdownConsumer, markdownContract);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the search text, selection mode and checked keys after recreation; a missing
        // query falls back to an empty string, so filterEntries never sees null.
        if (savedInstanceState != null) {
            String q = savedInstanceState.getString("query");
            query = q != null ? q : "";
            selecting = savedInstanceState.getBoolean("selecting");
            ArrayList<String> sel = savedInstanceState.getStringArrayList("selected");
            if (sel != null) selectedKeys.addAll(sel);
        }

        listLayout = new LinearLayout(this);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.addView(DpUtils.header(this, R.string.history_title));
        UiActionHandler queryListener = new UiActionHandler((byte) 5);
        queryListener.ref = this;
        // The search field starts with the restored query; its listener keeps a reference to this
        // activity.
        listLayout.addView(DpUtils.searchField(this, R.string.history_search_hint, query, true, queryListener));

        LinearLayout selBar = new LinearLayout(this);
        selBar.setOrientation(LinearLayout.VERTICAL);
        selBar.setPadding(DpUtils.dp(this, 24), DpUtils.dp(this, 8), DpUtils.dp(this, 8), 0);
        // Starts hidden; updateSelectionUi shows it only while selecting.
        selBar.setVisibility(View.GONE);

        selectionCount = new TextView(selBar.getContext());
        selectionCount.setTextSize(15);
        selectionCount.setTextColor(DpUtils.resolveColor(this, android.R.attr.textColorPrimary));
        selBar.addView(selectionCount);

        LinearLayout actions = new LinearLayout(selBar.getContext());
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.setGravity(Gravity.END);
        // The three toolbar buttons share ToolbarClickListener with variants 0, 1 and 2. The
        // export button is kept in a field so that updateSelectionUi can disable it when nothing
        // is checked.
        ToolbarClickListener leadingAction = new ToolbarClickListener((byte) 0);
        leadingAction.activity = this;
        actions.addView(createActionButton(R.string.history_select_all, leadingAction));
        ToolbarClickListener exportAction = new ToolbarClickListener((byte) 1);
        exportAction.activity = this;
        exportButton = createActionButton(R.string.history_export, exportAction);
        actions.addView(exportButton);
        ToolbarClickListener trailingAction = new ToolbarClickListener((byte) 2);
        trailingAction.activity = this;
        actions.addView(createActionButton(R.string.history_selection_cancel, trailingAction));
        selBar.addView(actions);
        selectionBar = selBar;
        // This must be the third child, because refresh keeps exactly the first three children and
        // removes the rest.
        listLayout.addView(selBar);

        // The whole column scrolls as one view, and window insets are applied to the scroll view.
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(DpUtils.resolveColor(this, android.R.attr.colorBackground));
        scroll.addView(listLayout);
        MatchUtils.applyWindowInsets(scroll);
        setContentView(scroll);

        // Because the callback is tied to this lifecycle, the dispatcher removes it automatically
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, selectionCallback);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made while the screen was away appear when it comes
        // back.
        loadEntries();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // selectedKeys is copied into an ArrayList because Bundle stores string lists only as
        // ArrayList.
        super.onSaveInstanceState(outState);
        outState.putString("query", query);
        outState.putBoolean("selecting", selecting);
        outState.putStringArrayList("selected", new ArrayList<String>(selectedKeys));
    }

    @Override
    public final void onDestroy() {
        // Passing null removes every pending callback and message, so no posted work runs after
        // destroy.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onStop() {
        // Releasing on stop frees the player whenever the screen leaves view; clearing the field
        // prevents a second release on the next stop.
        if (player != null) player.release();
        player = null;
        super.onStop();
    }

    public final void loadEntries() {
        // Runs the load asynchronously as a HistoryCoroutine on the activity's lifecycle scope;
        // nothing is returned here.
        CoroutineBuilders.launch(ComponentUtils.lifecycleScope(this), null, null, new HistoryCoroutine(this, null), 3);
    }

    /**
     * Adds the picked phrases of the word suggestions to my words (blank and known ones are
     * skipped, as CountSnapshot.addWord refuses them) and saves the word list on IO.
     */
    public final void addWords(List<String> words) {
        unnamed.WordDictionary dictionary = unnamed.PrefsStore.profileInstallerManager.getProfileInstaller(this);
        unnamed.CountSnapshot state = (unnamed.CountSnapshot) ((kotlinx.coroutines.flow.StateFlow) dictionary.secondary).getValue();
        // Each successful addWord yields a new snapshot that the next word builds on, while a
        // failed result leaves the current snapshot unchanged and the loop carries on.
        for (String word : words) {
            unnamed.Result result = state.addWord(word);
            if (result instanceof unnamed.Success) {
                state = ((unnamed.Success) result).value;
            }
        }
        // Copied to an effectively final local so the save lambda can capture the last snapshot.
        unnamed.CountSnapshot updated = state;
        kotlin.jvm.functions.Function2<Object, Object, Object> save = (scope, continuation) -> {
            dictionary.save(updated);
            return kotlin.Unit.INSTANCE;
        };
        // The save runs on the IO dispatcher within the lifecycle scope, which keeps disk work off
        // the main thread.
        unnamed.CompatUtils.launchCoroutine(ComponentUtils.lifecycleScopeOf(this), kotlinx.coroutines.Dispatchers.getIO(), null, save, 2);
    }

    public final void setSelectionMode(boolean on) {
        // Entering selection mode is ignored while the keyguard is locked. Leaving it is always
        // allowed and clears the checked keys before the list is redrawn.
        if (on && isDeviceLocked()) return;
        selecting = on;
        if (!on) selectedKeys.clear();
        refresh();
    }

    public final void exportEntries(Uri uri, ExportFormat format) {
        // When permissionPending is true the export starts at once; otherwise only the uri and
        // format are stored in pendingExport and nothing is written.
        if (permissionPending) {
            ArrayList<HistoryItem> selected = new ArrayList<HistoryItem>();
            // Takes entries in items order (not the filtered view) whose key is checked and whose
            // text is non-blank, matching refresh, where blank rows cannot be checked.
            for (Object element : items) {
                HistoryItem it = (HistoryItem) element;
                if (selectedKeys.contains(it.getKey())) {
                    String text = it.getText();
                    if (text != null && !StringUtils.isBlank(text)) selected.add(it);
                }
            }
            ArrayList<ExportRecord> records = new ArrayList<ExportRecord>(IterableUtils.sizeOrDefault(selected));
            for (HistoryItem item : selected) {
                long timestamp = item.getTimestamp();
                // Only HistoryEntryWrapper items carry a duration; audio items get a null
                // durationMs.
                HistoryEntryWrapper wrapper = item instanceof HistoryEntryWrapper ? (HistoryEntryWrapper) item : null;
                ExportRecord record = new ExportRecord();
                record.timestamp = timestamp;
                record.durationMs = wrapper != null ? Long.valueOf(wrapper.entry.durationMs) : null;
                record.text = item.getText();
                records.add(record);
            }
            // The records and the target uri are handed to ExportCoroutine on the lifecycle scope,
            // which does the writing.
            CoroutineBuilders.launch(ComponentUtils.lifecycleScope(this), null, null, new ExportCoroutine(records, format, this, uri, null), 3);
        } else {
            pendingExport = MatchUtils.pairOf(uri, format);
        }
    }

    public final void refresh() {
        // The first three children are the header, the search field and the selection bar.
        while (listLayout.getChildCount() > 3) listLayout.removeViewAt(3);

        // Shortcut chips appear only when the device is unlocked and not in selection mode; each
        // chip's listener carries its path.
        if (!isDeviceLocked() && !selecting) {
            for (Object element : visibleItems) {
                ValuePair shortcut = (ValuePair) element;
                int text = ((Number) shortcut.first).intValue();
                String path = (String) shortcut.second;
                if (path == null) continue;
                LinearLayout linearLayout = listLayout;
                TextView chip = new TextView(this);
                chip.setText(text);
                chip.setTextColor(DpUtils.resolveColor(this, R.attr.colorPrimary));
                chip.setPadding(DpUtils.dp(this, 24), DpUtils.dp(this, 10), DpUtils.dp(this, 24), DpUtils.dp(this, 10));
                chip.setBackgroundResource(DpUtils.selectableBackground(this));
                ViewClickHandler chipListener = new ViewClickHandler((byte) 2);
                chipListener.host = this;
                chipListener.payload = path;
                chip.setOnClickListener(chipListener);
                linearLayout.addView(chip);
            }
        }

        LinearLayout targetLayout = listLayout;
        ArrayList<HistoryItem> resultEntries = filterEntries();
        // There are two distinct empty states: no entries at all, and entries that the query
        // filters out completely.
        if (items.isEmpty()) {
            targetLayout.addView(DpUtils.listRow(this, getString(R.string.history_empty), null));
        } else if (resultEntries.isEmpty()) {
            targetLayout.addView(DpUtils.listRow(this, getString(R.string.history_no_results), null));
        } else for (HistoryItem historyItem : resultEntries) {
            LinearLayout linearLayout2 = listLayout;
            View eachView;
            if (historyItem instanceof HistoryEntryWrapper) {
                HistoryEntry2 entry = ((HistoryEntryWrapper) historyItem).entry;
                // The metadata line joins time, source, rounded seconds and an optional note
                // marker with a middle dot, and listOfNotNull drops a null source or an absent
                // note. Seconds round half up: 1499 ms gives (1499+500)/1000 = 1, and 1500 ms
                // gives 2.
                String meta = CollectionUtils.joinToString(ArrayUtils.listOfNotNull(new String[]{formatTimestamp(entry.createdAt), sourceName(entry), getString(R.string.history_duration_seconds, new Object[]{Integer.valueOf((int) ((entry.durationMs + (long) 500) / (long) 1000))}), entry.cleaned != null ? getString(R.string.history_meta_note) : null}), " \u00b7 ", null, 62);
                String corrected = StringUtils.trim(entry.finalText).toString();
                // Previews longer than 120 characters are cut to 120 and given an ellipsis, so a
                // 130-character text shows its first 120.
                if (corrected.length() > 120) corrected = StringUtils.take(corrected, 120) + "…";
                eachView = DpUtils.listRow(this, meta, corrected);
                eachView.setClickable(true);
                eachView.setBackgroundResource(DpUtils.selectableBackground(this));
                ViewClickHandler entryListener = new ViewClickHandler((byte) 1);
                entryListener.host = this;
                entryListener.payload = entry;
                eachView.setOnClickListener(entryListener);
            } else if (historyItem instanceof KeyedText) {
                AudioItem chat = ((KeyedText) historyItem).entry;
                String fallback;
                String chatText = ((KeyedText) historyItem).text;
                // Audio previews follow the same 120-character rule, and audio without text shows
                // a fixed placeholder instead.
                if (chatText != null) {
                    String compact = StringUtils.trim(chatText).toString();
                    fallback = StringUtils.take(compact, 120);
                    if (StringUtils.trim(chatText).toString().length() > 120) {
                        fallback += "…";
                    }
                } else {
                    fallback = getString(R.string.history_audio_no_text);
                }
                // The row title is the date parsed from the recording's file name, or the raw name
                // if parsing fails.
                eachView = DpUtils.listRow(this, formatDateFromName(chat.record.name), fallback);
                eachView.setClickable(true);
                eachView.setBackgroundResource(DpUtils.selectableBackground(this));
                ItemClickListener audioListener = new ItemClickListener((byte) 2);
                audioListener.activity = this;
                audioListener.item = chat;
                audioListener.extra = chatText;
                eachView.setOnClickListener(audioListener);
            } else {
                // Any other HistoryItem type reaches unexpectedBranch, and the return then also
                // skips updateSelectionUi.
                Failures.unexpectedBranch();
                return;
            }

            String text = historyItem.getText();
            // Entries with null or blank text are not selectable: they get no long-click in normal
            // mode, and a disabled, unclickable check box in selection mode.
            boolean forgotten = text == null || StringUtils.isBlank(text);
            boolean selectable = !forgotten;
            if (selecting) {
                // In selection mode the whole row toggles the check box instead of opening the entry.
                eachView.setOnClickListener(null);
                eachView.setClickable(false);
                eachView.setBackground(null);
                // The check box is neither clickable nor focusable, so taps land on the row, whose
                // listener receives both the item and the check box.
                CheckBox mark = new CheckBox(this);
                mark.setChecked(selectedKeys.contains(historyItem.getKey()));
                mark.setEnabled(selectable);
                mark.setClickable(false);
                mark.setFocusable(false);
                LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(DpUtils.dp(this, 12), 0, 0, 0);
                row.addView(mark);
                // A width of 0 with weight 1 lets the entry view fill the space beside the check
                // box; -2 is WRAP_CONTENT height.
                row.addView(eachView, new LinearLayout.LayoutParams(0, -2, 1.0f));
                if (selectable) {
                    row.setBackgroundResource(DpUtils.selectableBackground(this));
                    ItemClickListener rowListener = new ItemClickListener((byte) 1);
                    rowListener.activity = this;
                    rowListener.item = historyItem;
                    rowListener.extra = mark;
                    row.setOnClickListener(rowListener);
                }
                eachView = row;
            } else if (selectable && !isDeviceLocked()) {
                HistoryLongClickListener longClickListener = new HistoryLongClickListener();
                longClickListener.activity = this;
                longClickListener.item = historyItem;
                eachView.setOnLongClickListener(longClickListener);
            }
            linearLayout2.addView(eachView);
        }
        // Runs after every rebuild so the bar, the count, the export button and the back callback
        // match the current state.
        updateSelectionUi();
    }

    public final ArrayList<HistoryItem> filterEntries() {
        ArrayList<HistoryItem> result = new ArrayList<HistoryItem>();
        for (Object element : items) {
            HistoryItem it = (HistoryItem) element;
            // A blank query keeps every item; otherwise the item's text, or an empty string when
            // it is null, is checked against the query.
            if (StringUtils.isBlank(query) || ProfileStreamUtils.contains(it.getText() != null ? it.getText() : "", query))
                result.add(it);
        }
        return result;
    }

    public final void updateSelectionUi() {
        // 0 and 8 are View.VISIBLE and View.GONE.
        selectionBar.setVisibility(selecting ? 0 : 8);
        selectionCount.setText(getString(R.string.history_selected_count, new Object[]{Integer.valueOf(selectedKeys.size())}));
        // Export is possible only with at least one checked key.
        exportButton.setEnabled(!selectedKeys.isEmpty());
        boolean reported = selecting;
        ListenerHolder that = selectionCallback;
        // The enabled flag mirrors selection mode, and onEnabledChanged is invoked after the
        // change when it is set.
        that.enabled = reported;
        ClickAction it = that.onEnabledChanged;
        if (it != null) it.getValue();
    }

    /**
     * Adds a label and its value to target. The value starts hidden (GONE) and selectable, and the
     * label's click listener holds the value view as its target.
     */
    public static final void addDetailRow(HistoryActivity activity, LinearLayout target, int labelRes, String content) {
        TextView valueView = new TextView(activity);
        valueView.setText(content);
        valueView.setTextSize(15.0f);
        valueView.setTextIsSelectable(true);
        valueView.setVisibility(View.GONE);
        valueView.setTextColor(DpUtils.resolveColor(activity, android.R.attr.textColorSecondary));
        valueView.setPadding(0, DpUtils.dp(activity, 4), 0, 0);

        TextView labelView = new TextView(activity);
        labelView.setText(activity.getString(labelRes));
        labelView.setTextSize(14.0f);
        labelView.setPadding(0, DpUtils.dp(activity, 16), 0, 0);
        labelView.setTextColor(DpUtils.resolveColor(activity, android.R.attr.colorAccent));
        ActionClickListener toggleListener = new ActionClickListener((byte) 2);
        toggleListener.target = valueView;
        labelView.setOnClickListener(toggleListener);

        target.addView(labelView);
        target.addView(valueView);
    }

    public final void showDetails(LinearLayout container, AppDialog dialog, HistoryEntry2 entry) {
        // Clears the container first, so calling this again for another entry replaces the
        // previous content instead of appending to it.
        container.removeAllViews();

        TextView textView = new TextView(this);
        textView.setText(entry.finalText);
        textView.setTextSize(17.0f);
        textView.setTextIsSelectable(true);
        textView.setTextColor(DpUtils.resolveColor(this, android.R.attr.textColorPrimary));
        container.addView(textView);

        // The raw-text row is always added; the note row only when entry.cleaned is non-null.
        addDetailRow(this, container, R.string.history_detail_raw_text, entry.raw);
        String note = entry.cleaned;
        if (note != null) addDetailRow(this, container, R.string.history_detail_note, note);

        LinearLayout buttonLayout = new LinearLayout(this);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        buttonLayout.setPadding(0, DpUtils.dp(this, 16), 0, 0);
        container.addView(buttonLayout);

        DetailActionListener firstAction = new DetailActionListener((byte) 0);
        firstAction.activity = this;
        firstAction.entry = entry;
        // Flags 48 = 16 + 32, so the button is enabled and dismisses the dialog on click.
        addActionButton(buttonLayout, this, dialog, R.string.history_copy, firstAction, 48);

        // While the device is locked, the audio, source-folder and edit actions are left out;
        // copy, the note button and delete remain.
        boolean isLocked = isDeviceLocked();
        if (!isLocked) {
            File audioFile = entry.audio;
            if (audioFile != null) {
                BackgroundTask fileAction = new BackgroundTask((byte) 1);
                fileAction.target = this;
                fileAction.argument = audioFile;
                addActionButton(buttonLayout, this, dialog, R.string.history_play_audio, fileAction, 48);
            }
            if (entry.folderBase != null) {
                DetailActionListener sourceAction = new DetailActionListener((byte) 1);
                sourceAction.activity = this;
                sourceAction.entry = entry;
                addActionButton(buttonLayout, this, dialog, R.string.history_play_audio, sourceAction, 48);
            }
            DetailActionListener thirdAction = new DetailActionListener((byte) 2);
            thirdAction.activity = this;
            thirdAction.entry = entry;
            addActionButton(buttonLayout, this, dialog, R.string.history_edit, thirdAction, 48);
        }
        // The note button has three states. With 96 = 32 + 64 it is a disabled no-op, used once a
        // note exists or while the id is in favoriteIds. With flag 16 alone it is an enabled add
        // action that leaves the dialog open.
        if (note != null) {
            addActionButton(buttonLayout, this, dialog, R.string.history_note_added, null, 96);
        } else {
            Long id = entry.id;
            if (favoriteIds.contains(id)) {
                addActionButton(buttonLayout, this, dialog, R.string.history_adding_note, null, 96);
            } else {
                DetailActionListener favoriteAction = new DetailActionListener((byte) 3);
                favoriteAction.activity = this;
                favoriteAction.entry = entry;
                addActionButton(buttonLayout, this, dialog, R.string.history_add_note, favoriteAction, 16);
            }
        }
        DetailActionListener lastAction = new DetailActionListener((byte) 4);
        lastAction.activity = this;
        lastAction.entry = entry;
        // Delete is always offered, even while the device is locked.
        addActionButton(buttonLayout, this, dialog, R.string.history_delete, lastAction, 48);
    }

    /**
     * Flags: 16 enables the button, 32 dismisses the dialog on click,
     * 64 replaces the action with a no-op.
     */
    public static void addActionButton(LinearLayout parent, HistoryActivity activity, AppDialog dialog, int textResId, ClickAction onClick, int flags) {
        boolean enabled = (flags & 16) != 0;
        boolean dismiss = (flags & 32) != 0;
        // With bit 64 the passed action is ignored, which is why callers pass null as onClick
        // together with that bit.
        ClickAction onClick2 = (flags & 64) != 0 ? new NumeralProvider((byte) 2) : onClick;
        ActionButton button = new ActionButton(activity, null, R.attr.borderlessButtonStyle);
        button.setText(textResId);
        button.setEnabled(enabled);
        ActionButtonClickListener listener = new ActionButtonClickListener();
        listener.dismiss = dismiss;
        listener.dialog = dialog;
        listener.action = onClick2;
        button.setOnClickListener(listener);
        parent.addView(button);
    }

    public final ActionButton createActionButton(int textResId, ClickAction action) {
        // Uses the same borderless style as the dialog buttons, but the action is wrapped in
        // NavigationClickListener and no flags apply; the caller adds the returned button.
        ActionButton button = new ActionButton(this, null, R.attr.borderlessButtonStyle);
        button.setText(textResId);
        NavigationClickListener invoker = new NavigationClickListener((byte) 0);
        invoker.callback = action;
        button.setOnClickListener(invoker);
        return button;
    }

    public final void playAudio(AudioItem audioItem) {
        // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the
        // recording's uri.
        Intent intent = new Intent("android.intent.action.VIEW").setDataAndType(audioItem.record.uri, "audio/*").addFlags(1);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.history_play_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public final boolean isDeviceLocked() {
        // True while the keyguard is showing; refresh, setSelectionMode and showDetails ask again
        // each time instead of caching the result.
        return getSystemService(KeyguardManager.class).isKeyguardLocked();
    }

    public final String sourceName(HistoryEntry2 entry) {
        OutputTarget target = entry.target;
        String sourcePackage = entry.app;
        // Folder and file targets get fixed labels. Otherwise the app label is looked up from the
        // package name, falling back to the package name itself if the lookup throws. The result
        // is null when no package was recorded, and the metadata line then omits it.
        if (target == OutputTarget.FOLDER) return getString(R.string.history_source_no_field);
        if (target == OutputTarget.FILE) return getString(R.string.history_source_file);
        if (sourcePackage == null) return null;
        try {
            return getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(sourcePackage, 0)).toString();
        } catch (Exception e) {
            return sourcePackage;
        }
    }

    public static String formatTimestamp(long millis) {
        // Creates a new formatter on each call, using the device locale.
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDateFromName(String key) {
        try {
            // Strips a leading vocta_ and then diktant_ prefix and parses the rest as
            // yyyy-MM-dd_HH-mm-ss in the US locale. parse(String) stops at the end of the pattern,
            // so trailing text after the seconds does not cause a failure. On any exception the
            // name is returned unchanged.
            String noPrefix = StringUtils.removePrefix(StringUtils.removePrefix(key, "vocta_"), "diktant_");
            Date parsed = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).parse(noPrefix);
            return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).format(parsed);
        } catch (Exception e) {
            return key;
        }
    }

}
