package kz.ralvanix.diktant.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kz.ralvanix.diktant.R;
import unnamed.AppActionCoroutine;
import unnamed.BaseActivity;
import unnamed.CompatUtils;
import unnamed.ComponentUtils;
import unnamed.DictationListAdapter;
import unnamed.DpUtils;
import unnamed.EmptyLists;
import unnamed.ExceptionsLoaderKt;
import unnamed.ItemEntry;
import unnamed.MatchUtils;
import unnamed.PrefsStore;
import unnamed.UiActionHandler;

/**
 * The apps in which the volume keys do not start dictation: every launcher app with a check box
 * (checked = in Settings2.volumeKeyExceptions), a search field and a spinner while loading.
 */
public final class ExceptionsActivity extends BaseActivity {
    public static int DEFAULT_CODE;

    public String query = "";
    public PrefsStore store;
    /** Icon cache by package; a null value means the icon was tried and is missing. */
    public final HashMap<String, Bitmap> itemMap = new HashMap<>();
    public List items = EmptyLists.EMPTY;
    public View progress;
    private final DictationListAdapter adapter = new DictationListAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        store = PrefsStore.profileInstallerManager.getInstaller(this);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(DpUtils.header(this, R.string.settings_excluded_apps_title));
        UiActionHandler onSearch = new UiActionHandler((byte) 4);
        onSearch.ref = this;
        page.addView(DpUtils.searchField(this, R.string.history_search_hint, query, false, onSearch));
        progress = new ProgressBar(this);
        page.addView(progress);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        page.addView(list);
        adapter.attach(list);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(page);
        MatchUtils.applyWindowInsets(scrollView);
        setContentView(scrollView);
        CompatUtils.launchCoroutine(ComponentUtils.lifecycleScopeOf(this), null, null,
                (scope, continuation) -> ExceptionsLoaderKt.load(this, Collections.emptySet(),
                        store.currentSettings().volumeKeyExceptions, (kotlin.coroutines.Continuation) continuation), 3);
    }

    /** Shows the apps whose label or package contains the query (any case). */
    public final void filterItems() {
        String needle = query.trim().toLowerCase(Locale.ROOT);
        ArrayList<ItemEntry> shown = new ArrayList<>();
        for (Object element : items) {
            ItemEntry entry = (ItemEntry) element;
            if (entry.text.toLowerCase(Locale.ROOT).contains(needle) || entry.word.toLowerCase(Locale.ROOT).contains(needle)) {
                shown.add(entry);
            }
        }
        adapter.items = shown;
        adapter.notifyDataSetChanged();
    }

    /** The launcher apps minus excluded and this app, those in selected first, then by label. */
    public final List loadApps(java.util.Set excluded, java.util.Set selected) {
        return (List) new AppActionCoroutine(this, excluded, selected, null, (byte) 1).runSuspend(kotlin.Unit.INSTANCE);
    }
}
