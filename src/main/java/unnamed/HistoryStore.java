/*
 * Combines several unrelated roles in one class, chosen by the kind byte and stored in the untyped
 * first, second and third slots, so each method only works on an instance built for its role. The
 * history role stores dictation entries in an SQLite table with optional audio files beside the
 * database, then trims old rows and purges old audio after each save. Other roles discover and
 * create startup initializers with dependency ordering, wrap a styled TypedArray, track hidden
 * children of a list view, hold an audio focus request, and match emoji sequences against a trie.
 * Static helpers delete a whole AudioSpan from an Editable instead of cutting it partway.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Trace;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.lang.invoke.VarHandle;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kz.ralvanix.diktant.R;

public final class HistoryStore implements Component {

    /**
     * Startup-initializer registry (kind 0) published by getInstance; history below is the
     * database store published by get.
     */
    public static volatile HistoryStore instance;
    public static volatile HistoryStore history;
    public static volatile HistoryStore secondaryInstance;
    public static HistoryStore defaultInstance;
    /**
     * Guards both lazy singletons, so creating the registry and creating the history store never
     * run at the same time.
     */
    public static final Object lock = new Object();
    public static final SharedObject sharedObject = new SharedObject((byte) 23);

    // Selects which role this instance plays and how first/second/third are used.
    public final byte kind;
    /**
     * Role slots: kind 1 uses first for the history folder, second for settings and third for the
     * database helper; kind 0 uses first for created initializers, second for discovered classes
     * and third for the application context.
     */
    public Object first;
    /**
     * For kind 10 this lazily holds a reused TypedValue; for the list-child role it is the Bucket
     * of hidden flags; for audio focus it is the AudioManager; for emoji matching it is the trie
     * Repository.
     */
    public Object second;
    /**
     * Holds the Context for kinds 0 and 10, the hidden-view list for the list-child role, the
     * focus request for audio, and the GlyphChecker for emoji matching.
     */
    public Object third;

    public HistoryStore(byte kind) {
        this.kind = kind;
    }

    public HistoryStore(Method firstMethod, Method secondMethod, Method thirdMethod) {
        kind = 9;
        this.first = firstMethod;
        this.second = secondMethod;
        this.third = thirdMethod;
    }

    /**
     * The listener list is copy-on-write, so the dispatch methods can iterate it while other code
     * adds or removes entries.
     */
    public HistoryStore(Runnable onChanged) {
        kind = 8;
        third = new CopyOnWriteArrayList<>();
        first = new HashMap<>();
        this.second = onChanged;
    }

    /**
     * Wraps a TypedArray that must be released through recycleAttributes once reading is finished.
     */
    public HistoryStore(Context context, TypedArray attributes) {
        kind = 10;
        this.third = context;
        this.first = attributes;
    }

    public HistoryStore(Context context) {
        kind = 1;
        // The database file and the numbered .m4a audio files share this one folder, which is why
        // trimEntries and purgeOldAudio resolve audio names against first.
        File root = new File(context.getFilesDir(), "history");
        first = root;
        second = PrefsStore.profileInstallerManager.getInstaller(context);
        // The folder has to exist before the database helper is given a path inside it.
        root.mkdirs();
        String path = new File(root, "history.db").getPath();
        third = new HistoryDbHelper(context, path, null, 2);
    }

    /** Deletes a whole span when the cursor sits at its edge or inside it. */
    public static boolean updateSpanDeletionState(Editable text, KeyEvent event, boolean isDelKey) {
        // Only plain presses count; any Shift, Ctrl, Alt or similar modifier leaves the text
        // alone.
        if (KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            int selectionStart = Selection.getSelectionStart(text);
            int selectionEnd = Selection.getSelectionEnd(text);
            // Works only on a caret, not on a selected range.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                AudioSpan[] spans = text.getSpans(selectionStart, selectionEnd, AudioSpan.class);
                if (spans != null && spans.length > 0) {
                    for (AudioSpan span : spans) {
                        int start = text.getSpanStart(span);
                        int end = text.getSpanEnd(span);
                        // For a span covering 5..10, a caret at 7 always deletes it; a caret at 5
                        // deletes it only when isDelKey is true, and a caret at 10 only when it is
                        // false.
                        if ((isDelKey ? start == selectionStart : end == selectionStart)
                                || selectionStart > start && selectionStart < end) {
                            text.delete(start, end);
                            // Stops after the first matching span, so at most one span is removed
                            // per key press.
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static HistoryStore getInstance(Context ctx) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    HistoryStore s = new HistoryStore((byte) 0);
                    s.third = ctx.getApplicationContext();
                    s.second = new HashSet<>();
                    s.first = new HashMap<>();
                    // Makes the fields set above visible before other threads can read the
                    // instance reference outside the lock.
                    VarHandle.storeStoreFence();
                    instance = s;
                }
            }
        }
        return instance;
    }

    /** The one history store (kind 1) of the app, made on first use with the application context. */
    public static HistoryStore get(Context context) {
        if (history == null) {
            synchronized (lock) {
                if (history == null) {
                    history = new HistoryStore(context.getApplicationContext());
                }
            }
        }
        return history;
    }

    /**
     * Deletes text around the cursor, widened to cover any span it touches.
     * With inCodePoints the lengths count code points instead of chars.
     */
    public static boolean deleteSurroundingText(android.view.inputmethod.InputConnection connection, Editable editable, int beforeLength,
            int afterLength, boolean inCodePoints) {
        // A null editable or a negative length returns false without touching the text.
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int length;
                // Code-point mode walks backward char by char; a low surrogate waits for the high
                // surrogate before it, and the pair counts as one code point.
                if (inCodePoints) {
                    int max = Math.max(beforeLength, 0);
                    int length1 = editable.length();
                    l1: {
                        if (selectionStart >= 0 && length1 >= selectionStart && max >= 0) {
                            l2: while (true) {
                                // Example: for "a" then one emoji pair with the caret at 3 and
                                // beforeLength 1, index 2 is a low surrogate, index 1 a high one,
                                // so the count reaches zero and the start becomes 1.
                                int waitingPair = 0;
                                while (max != 0) {
                                    if (--selectionStart < 0) {
                                        if (waitingPair == 0) {
                                            // Running past the text start while not inside a pair
                                            // clamps the start to 0 instead of failing.
                                            selectionStart = 0;
                                            break;
                                        }
                                        break l2;
                                    }
                                    char charAt = editable.charAt(selectionStart);
                                    if (waitingPair != 0) {
                                        if (Character.isHighSurrogate(charAt)) {
                                            max--;
                                            continue l2;
                                        }
                                        break l2;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        max--;
                                        continue;
                                    }
                                    if (Character.isHighSurrogate(charAt)) {
                                        // A high surrogate with no low surrogate after it, or
                                        // running out mid-pair, marks the range invalid with -1.
                                        break l2;
                                    }
                                    waitingPair = 1;
                                }
                                break l1;
                            }
                        }
                        selectionStart = -1;
                    }
                    // The forward walk mirrors the backward one: a high surrogate must be followed
                    // by a low surrogate, and reaching the text end outside a pair clamps to the
                    // length.
                    int max1 = Math.max(afterLength, 0);
                    length = editable.length();
                    l4: {
                        if (selectionEnd >= 0 && length >= selectionEnd && max1 >= 0) {
                            l5: while (true) {
                                int waitingPair = 0;
                                while (true) {
                                    if (max1 == 0) {
                                        length = selectionEnd;
                                        break l4;
                                    }
                                    if (selectionEnd >= length) {
                                        if (waitingPair != 0) {
                                            break l5;
                                        }
                                        break l4;
                                    }
                                    char charAt = editable.charAt(selectionEnd);
                                    if (waitingPair != 0) {
                                        if (Character.isLowSurrogate(charAt)) {
                                            max1--;
                                            selectionEnd++;
                                            break;
                                        }
                                        break l5;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        max1--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    if (Character.isLowSurrogate(charAt)) {
                                        break l5;
                                    }
                                    selectionEnd++;
                                    waitingPair = 1;
                                }
                            }
                        }
                        length = -1;
                    }
                    // An unpaired surrogate on either side cancels the whole operation, and
                    // nothing is deleted.
                    if (selectionStart == -1 || length == -1) {
                        return false;
                    }
                } else {
                    // Char mode just clamps the window to the text bounds, for example caret 3
                    // with beforeLength 10 gives start 0.
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    length = Math.min(selectionEnd + afterLength, editable.length());
                }
                // Only AudioSpans change the outcome; if none touch the window, false is returned
                // and the text is left as is.
                AudioSpan[] spans = editable.getSpans(selectionStart, length, AudioSpan.class);
                if (spans != null && spans.length > 0) {
                    for (AudioSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // The window grows to cover every touching span; for a window 10..12 and a
                        // span 5..11 the deletion becomes 5..12.
                        selectionStart = Math.min(spanStart, selectionStart);
                        length = Math.max(spanEnd, length);
                    }
                    int max = Math.max(selectionStart, 0);
                    int min = Math.min(length, editable.length());
                    // The batch wrapper makes the input connection report the widened deletion as
                    // one edit.
                    connection.beginBatchEdit();
                    editable.delete(max, min);
                    connection.endBatchEdit();
                    return true;
                }
            }
        }
        return false;
    }

    public static HistoryStore obtainStyledAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
        // Passes 0 as the default style resource, so only defStyleAttr supplies theme defaults.
        return new HistoryStore(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0));
    }

    /** Stores an entry and, when given, its audio; then trims old entries and audio. */
    public final void insert(HistoryEntry entry, PcmAudioChunk clip) {
        // With history switched off nothing is written, not even the audio.
        if (((PrefsStore) this.second).currentSettings().historyEnabled) {
            // The same timestamp goes into created_at and later into the audio update's where
            // clause.
            long currentTimeMillis = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put("created_at", Long.valueOf(currentTimeMillis));
            values.put("app", entry.app);
            values.put("duration_ms", Long.valueOf(entry.durationMs));
            values.put("target", entry.target.name());
            values.put("raw", entry.result.rawText);
            values.put("cleaned", entry.result.cleanedText);
            values.put("final", entry.result.text);
            values.put("cleanup", entry.result.cleanupMode.name());
            values.put("folder_base", entry.folderBase);
            values.put("model", entry.result.model);
            long insert;
            // Writes lock on this, as the synchronized updateEntry and purgeOldAudio do, so
            // history writes never overlap.
            synchronized (this) {
                insert = ((HistoryDbHelper) third).getWritableDatabase().insert("entries", null, values);
            }
            // SQLiteDatabase.insert returns -1 on failure, and in that case no audio, trimming or
            // purging happens.
            if (insert >= 0L) {
                boolean audioSaved = false;
                // Audio is saved only for a non-empty clip and only when the entry has no
                // folderBase.
                if (clip != null && !clip.isEmpty() && entry.folderBase == null) {
                    // The file is named after the new row id, so row 42 stores its audio in
                    // 42.m4a.
                    File file = new File((File) this.first, insert + ".m4a");
                    try {
                        FileOutputStream stream = new FileOutputStream(file);
                        try {
                            FileDescriptor fd = stream.getFD();
                            AudioFiles.writePcm(clip.data, clip.sampleRate, fd);
                        } catch (Throwable t) {
                            // Closes the stream while keeping the original throwable, then
                            // rethrows it to the outer catch.
                            kotlin.io.CloseableKt.closeFinally(stream, t);
                            throw t;
                        }
                        stream.close();
                        synchronized (this) {
                            SQLiteDatabase writableDatabase = ((HistoryDbHelper) third).getWritableDatabase();
                            ContentValues audioValues = new ContentValues();
                            audioValues.put("audio", file.getName());
                            // Matching both id and created_at attaches the file only if that exact
                            // row still exists; otherwise the count is 0 and the file is removed.
                            int update = writableDatabase.update("entries", audioValues,
                                    "id = ? AND created_at = ?",
                                    new String[]{String.valueOf(insert), String.valueOf(currentTimeMillis)});
                            audioSaved = update > 0;
                        }
                        if (!audioSaved) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        file.delete();
                        Log.w("Diktant", "history audio failed reason=".concat(e.getClass().getSimpleName()));
                    }
                }
                Log.i("Diktant",
                        "history saved ai=" + (entry.result.cleanedText != null) + " audio=" + audioSaved
                        + " target=" + entry.target);
                // Every successful save trims the row count and purges expired audio under the
                // same lock.
                synchronized (this) {
                    SQLiteDatabase writableDatabase = ((HistoryDbHelper) third).getWritableDatabase();
                    trimEntries(writableDatabase);
                    purgeOldAudio();
                }
            }
        }
    }

    public final void recycleAttributes() {
        ((TypedArray) first).recycle();
    }

    public final void releaseAudioFocus() {
        AudioFocusRequest request = (AudioFocusRequest) this.third;
        if (request == null) {
            return;
        }
        // The slot is cleared before abandoning, so a second call returns early, and a failed
        // abandon is still not retried.
        this.third = null;
        try {
            ((AudioManager) second).abandonAudioFocusRequest(request);
            Log.i("Diktant", "audio focus released");
        } catch (Exception e) {
            HashUtils.logFailure(e, "audio focus release failed ", "Diktant");
        }
    }

    /** Keeps at most 2000 entries, deleting the oldest together with their audio files. */
    public final void trimEntries(SQLiteDatabase database) {
        // Example: with 2003 rows, excess is 3, and the three oldest rows are removed.
        int excess = (int) android.database.DatabaseUtils.longForQuery(database, "SELECT COUNT(*) FROM entries", null) - 2000;
        if (excess < 0) {
            excess = 0;
        }
        if (excess == 0) {
            return;
        }
        // Ties on created_at are broken by id, and the limit restricts the query to exactly the
        // excess rows.
        Cursor cursor = database.query("entries", new String[]{"id", "audio"}, null, null, null, null,
                "created_at ASC, id ASC", String.valueOf(excess));
        try {
            while (cursor.moveToNext()) {
                String audio = cursor.getString(1);
                if (audio != null) {
                    // The audio file is deleted before its row, while the row still names the
                    // file.
                    new File((File) first, audio).delete();
                }
                database.delete("entries", "id = ?", new String[]{String.valueOf(cursor.getLong(0))});
            }
        } catch (Throwable t) {
            // Closes the cursor without hiding the original error, then rethrows it.
            kotlin.io.CloseableKt.closeFinally(cursor, t);
            throw t;
        }
        cursor.close();
        Log.i("Diktant", "history trimmed entries=" + excess);
    }

    public final void unhideView(View view) {
        // Does nothing unless the view is currently in the hidden list.
        if (((ArrayList) third).remove(view)) {
            ItemListCallback callback = (ItemListCallback) this.first;
            ItemHolder holder = ItemListView.getHolder(view);
            if (holder != null) {
                ItemListView list = callback.view;
                int saved = holder.savedAccessibility;
                // During a layout pass the accessibility change is queued on the list instead of
                // being applied directly.
                if (list.isComputingLayout()) {
                    holder.pendingAccessibility = saved;
                    list.pendingAccessibilityChanges.add(holder);
                } else {
                    holder.itemView.setImportantForAccessibility(saved);
                }
                // Resets the saved value once it has been restored or queued.
                holder.savedAccessibility = 0;
            }
        }
    }

    /**
     * Always overwrites cleaned and final, even with null; the cleanup column changes only when a
     * mode is given, and an unknown id updates no row.
     */
    public final synchronized void updateEntry(long id, String cleaned, String finalText, CleanupMode cleanup) {
        SQLiteDatabase writableDatabase = ((HistoryDbHelper) third).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cleaned", cleaned);
        values.put("final", finalText);
        if (cleanup != null) {
            values.put("cleanup", cleanup.name());
        }
        writableDatabase.update("entries", values, "id = ?", new String[]{String.valueOf(id)});
    }

    public final void addView(View view, int index, boolean hidden) {
        ViewGroup parent = ((ItemListCallback) first).view;
        int offset;
        // A negative index appends after every child, including hidden ones; any other index
        // counts only visible children.
        if (index < 0) {
            offset = parent.getChildCount();
        } else {
            offset = getOffset(index);
        }
        ((Bucket) second).insert(offset, hidden);
        if (hidden) {
            hideView(view);
        }
        parent.addView(view, offset);
        ItemListView.getHolder(view);
    }

    /**
     * Reattaches a child that detachViewFromParent marked as temporarily detached, clearing that
     * 0x100 flag again.
     */
    public final void attachViewToParent(View view, int index, ViewGroup.LayoutParams params, boolean hidden) {
        ItemListView list = ((ItemListCallback) first).view;
        int offset;
        if (index < 0) {
            offset = list.getChildCount();
        } else {
            offset = getOffset(index);
        }
        ((Bucket) second).insert(offset, hidden);
        if (hidden) {
            hideView(view);
        }
        ItemHolder holder = ItemListView.getHolder(view);
        if (holder != null) {
            if (!holder.isTmpDetached() && !holder.shouldIgnore()) {
                // Attaching a child that is not temporarily detached fails loudly unless its
                // holder is set to be ignored.
                throw new IllegalArgumentException("Called attach on a child which is not detached: " + holder + list.describe());
            }
            holder.flags &= ~0x100;
        }
        ItemListView.attachToParent(list, view, offset, params);
    }

    /**
     * Hands out the held value once: it clears the value and third, so a second call returns null.
     */
    public final synchronized Object takeValue() {
        Object value = this.second;
        this.second = null;
        third = null;
        return value;
    }

    public final void detachViewFromParent(int index) {
        // The visible index is mapped to a raw position first, and the matching bucket flag is
        // dropped before the view leaves.
        int offset = getOffset(index);
        ((Bucket) second).remove(offset);
        ItemListView list = ((ItemListCallback) first).view;
        View childAt = list.getChildAt(offset);
        if (childAt != null) {
            ItemHolder holder = ItemListView.getHolder(childAt);
            if (holder != null) {
                if (holder.isTmpDetached() && !holder.shouldIgnore()) {
                    throw new IllegalArgumentException("called detach on an already detached child " + holder + list.describe());
                }
                // Flag 256 marks the holder as temporarily detached, which attachViewToParent
                // checks and clears.
                holder.addFlags(256);
            }
        }
        ItemListView.detachFromParent(list, offset);
    }

    /** Finds initializer classes listed in the metadata and initializes each of them. */
    public final void discoverAndInitialize(Bundle metadata) {
        HashSet discovered = (HashSet) this.second;
        // A metadata entry counts only if its value equals this string resource; its key is taken
        // as a class name.
        String startupValue = ((Context) third).getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                HashSet initializing = new HashSet<>();
                for (String key : metadata.keySet()) {
                    if (startupValue.equals(metadata.getString(key, null))) {
                        Class<StartupInitializer> base = StartupInitializer.class;
                        // An unknown class name aborts discovery with a StartupException.
                        Class candidate = Class.forName(key);
                        // Classes that do not implement StartupInitializer are skipped silently.
                        if (base.isAssignableFrom(candidate)) {
                            discovered.add(candidate);
                        }
                    }
                }
                // The discovered set stays in second, so later calls also re-run earlier classes,
                // and the map of created results keeps each one from being created twice.
                for (Class component : (HashSet<Class>) discovered) {
                    doInitialize(component, initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    /** Creates the component and its dependencies once, detecting dependency cycles. */
    public final Object doInitialize(Class component, HashSet initializing) {
        HashMap initialized = (HashMap) this.first;
        boolean tracing = Trace.isEnabled();
        Object result;
        try {
            if (tracing) {
                Trace.beginSection(component.getSimpleName());
            }
            // A class reached again while still being created means a cycle, for example A needs B
            // and B needs A.
            if (initializing.contains(component)) {
                String message = "Cannot initialize " + component.getName() + ". Cycle detected.";
                throw new IllegalStateException(message);
            }
            if (!initialized.containsKey(component)) {
                initializing.add(component);
                try {
                    // Each initializer needs a no-arg constructor; any failure here, including a
                    // cycle found in a dependency, is wrapped in StartupException.
                    StartupInitializer initializer = (StartupInitializer) component.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : (List<Class>) dependencies) {
                            if (!initialized.containsKey(dependency)) {
                                // Dependencies are created before this component's create call
                                // runs, depth first.
                                doInitialize(dependency, initializing);
                            }
                        }
                    }
                    // The result is cached per class, so later requests for it return the same
                    // object.
                    result = initializer.create((Context) third);
                    initializing.remove(component);
                    initialized.put(component, result);
                } catch (Throwable e) {
                    throw new StartupException(e);
                }
            } else {
                result = initialized.get(component);
            }
        } finally {
            Trace.endSection();
        }
        return result;
    }

    /**
     * Takes an index among visible children only.
     */
    public final View getChildAt(int index) {
        int offset = getOffset(index);
        return ((ItemListCallback) first).view.getChildAt(offset);
    }

    public final int getChildCount() {
        // Children in the hidden list are left out of the count.
        return ((ItemListCallback) first).view.getChildCount() - ((ArrayList) third).size();
    }

    public final ColorStateList getColorStateList(int index) {
        TypedArray attributes = (TypedArray) this.first;
        // A resource reference goes through the resource-aware lookup first; the TypedArray value
        // is the fallback.
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList list = Checks.getColorStateList((Context) third, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    public final Drawable getDrawable(int index) {
        TypedArray attributes = (TypedArray) this.first;
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                // Resource drawables come from the shared DrawableManager rather than straight
                // from the TypedArray.
                return DrawableManager.getInstance().getDrawable((Context) third, resourceId);
            }
        }
        return attributes.getDrawable(index);
    }

    /**
     * Never inflates anything: it returns only what the manager's cache already holds for the
     * resource, otherwise null.
     */
    public final Drawable getDrawableIfKnown(int index) {
        if (((TypedArray) first).hasValue(index)) {
            int resourceId = ((TypedArray) first).getResourceId(index, 0);
            if (resourceId != 0) {
                DrawableManager manager = DrawableManager.getInstance();
                Context context = (Context) this.third;
                Drawable drawable;
                // Reads the cache under the manager's own lock.
                synchronized (manager) {
                    drawable = manager.cache.getDrawable(context, resourceId);
                }
                return drawable;
            }
        }
        return null;
    }

    public final Typeface getFont(int index, int style, FontCallback callback) {
        int resourceId = ((TypedArray) first).getResourceId(index, 0);
        if (resourceId != 0) {
            // One TypedValue is created on first use and reused by later font loads.
            TypedValue value = (TypedValue) this.second;
            if (value == null) {
                value = new TypedValue();
                this.second = value;
            }
            Context context = (Context) this.third;
            // A restricted context or a missing resource yields null instead of a font.
            if (!context.isRestricted()) {
                return FontResources.loadFont(context, resourceId, value, style, callback, true, false);
            }
        }
        return null;
    }

    /** Maps an index among visible children to the actual child index, skipping hidden ones. */
    public final int getOffset(int index) {
        Bucket bucket = (Bucket) this.second;
        if (index >= 0) {
            int childCount = ((ItemListCallback) first).view.getChildCount();
            int diff;
            // Each step jumps by the number of visible children still missing before offset, using
            // the bucket's count of hidden positions before it.
            for (int offset = index; offset < childCount; offset += diff) {
                diff = index - (offset - bucket.countOnesBefore(offset));
                // Example: with raw positions 1 and 2 hidden, index 1 starts at offset 1 with no
                // hidden position before it, so diff is 0, then it skips 1 and 2 and returns 3.
                if (diff == 0) {
                    for (; bucket.get(offset); offset++) {}
                    return offset;
                }
            }
        }
        // A negative index, or one past the visible children, gives -1.
        return -1;
    }

    public final View getUnfilteredChildAt(int index) {
        // Raw access by child position, hidden children included.
        return ((ItemListCallback) first).view.getChildAt(index);
    }

    public final int getUnfilteredChildCount() {
        return ((ItemListCallback) first).view.getChildCount();
    }

    /** Checks once whether the paint can draw the given text and caches the answer in the metadata. */
    public final boolean hasGlyph(CharSequence sequence, int start, int end, CodepointEntry metadata) {
        // The low two bits of hint cache the result: 0 means unchecked, 1 means no glyph, 2 means
        // the paint can draw it; bit 4 is kept unchanged.
        if ((metadata.hint & 3) == 0) {
            GlyphChecker checker = (GlyphChecker) this.third;
            MetadataItem item = metadata.obtainReader();
            int offset = item.fieldOffset(8);
            if (offset != 0) {
                ((ByteBuffer) item.buffer).getShort(offset + item.position);
            }
            // Each thread reuses its own StringBuilder to copy the matched range.
            ThreadLocal cache = GlyphChecker.builderCache;
            if (cache.get() == null) {
                cache.set(new StringBuilder());
            }
            StringBuilder builder = (StringBuilder) cache.get();
            builder.setLength(0);
            for (int index = start; index < end; index++) {
                builder.append(sequence.charAt(index));
            }
            TextPaint paint = checker.paint;
            String text = builder.toString();
            boolean drawable = paint.hasGlyph(text);
            int flags = metadata.hint & 4;
            metadata.hint = drawable ? flags | 2 : flags | 1;
        }
        return (metadata.hint & 3) == 2;
    }

    public final void hideView(View view) {
        ((ArrayList) third).add(view);
        ItemListCallback callback = (ItemListCallback) this.first;
        ItemHolder holder = ItemListView.getHolder(view);
        if (holder != null) {
            View itemView = holder.itemView;
            ItemListView list = callback.view;
            int pending = holder.pendingAccessibility;
            // A queued accessibility value (anything but -1) is saved in place of the view's
            // current one, so unhideView restores the intended value.
            if (pending != -1) {
                holder.savedAccessibility = pending;
            } else {
                holder.savedAccessibility = itemView.getImportantForAccessibility();
            }
            if (list.isComputingLayout()) {
                // 4 is IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, which hides the view and
                // its subtree from accessibility services.
                holder.pendingAccessibility = 4;
                list.pendingAccessibilityChanges.add(holder);
                return;
            }
            itemView.setImportantForAccessibility(4);
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 5:
                // Only kind 5 prints its bucket and hidden count; other kinds use the default
                // Object text.
                return ((Bucket) second).toString() + ", hidden list:" + ((ArrayList) third).size();
            default:
                return super.toString();
        }
    }

    public final void dispatchCreate() {
        // Looks for the first entry whose owner has state 1 or more and at least one non-null
        // value, then notifies once and stops; dispatchPrepare and dispatchClose apply the same
        // test.
        l1: for (ProviderEntry entry : (CopyOnWriteArrayList<ProviderEntry>) third) {
            ProviderOwner owner = entry.owner;
            if (owner.state < 1) {
                continue;
            }
            Iterator iterator = ((Repository) owner.host).values().iterator();
            do {
                if (!iterator.hasNext()) {
                    continue l1;
                }
            } while (iterator.next() == null);
            ChangeNotifier.notifyChanged();
            break;
        }
    }

    public final void dispatchPrepare() {
        l1: for (ProviderEntry entry : (CopyOnWriteArrayList<ProviderEntry>) third) {
            ProviderOwner owner = entry.owner;
            if (owner.state < 1) {
                continue;
            }
            Iterator iterator = ((Repository) owner.host).values().iterator();
            do {
                if (!iterator.hasNext()) {
                    continue l1;
                }
            } while (iterator.next() == null);
            ChangeNotifier.notifyChanged();
            break;
        }
    }

    public final void dispatchClose() {
        l1: for (ProviderEntry entry : (CopyOnWriteArrayList<ProviderEntry>) third) {
            ProviderOwner owner = entry.owner;
            if (owner.state < 1) {
                continue;
            }
            Iterator iterator = ((Repository) owner.host).values().iterator();
            do {
                if (!iterator.hasNext()) {
                    continue l1;
                }
            } while (iterator.next() == null);
            ChangeNotifier.notifyChanged();
            break;
        }
    }

    /** Walks the text through the emoji trie and reports each match to the callback. */
    public final Object process(CharSequence sequence, int index, int end, int maxMatches, boolean replaceAll,
            InputFilterHandler callback) {
        TrieNode root = (TrieNode) ((Repository) this.second).root;
        // Mode 1 means no match is in progress; mode 2 means the walk is inside the trie, with
        // depth counting the code points matched.
        ProcessorState state = new ProcessorState();
        state.mode = 1;
        state.root = root;
        state.current = root;
        VarHandle.storeStoreFence();
        int codePoint = Character.codePointAt(sequence, index);
        boolean keepGoing = true;
        int matches = 0;
        l1: while (true) {
            int matchStart = index;
            // Within a pass, action 1 means no match, action 2 means consume and continue, and
            // action 3 means a match ended before the current code point.
            while (index < end && matches < maxMatches && keepGoing) {
                TrieNode child = (TrieNode) state.current.children.get(codePoint);
                int action;
                if (state.mode != 2) {
                    if (child != null) {
                        state.mode = 2;
                        state.current = child;
                        state.depth = 1;
                        action = 2;
                    } else {
                        state.reset();
                        action = 1;
                    }
                } else if (child != null) {
                    state.current = child;
                    state.depth++;
                    action = 2;
                } else if (codePoint == 65038) {
                    state.reset();
                    action = 1;
                } else if (codePoint == 65039) {
                    action = 2;
                } else {
                    TrieNode current = state.current;
                    if (current.value != null) {
                        // A single code point counts as an emoji only when state.isEmojiStyle()
                        // holds; longer sequences always count once a node holds a value.
                        if (state.depth == 1) {
                            if (!state.isEmojiStyle()) {
                                state.reset();
                                action = 1;
                            } else {
                                state.flushNode = state.current;
                                state.reset();
                                action = 3;
                            }
                        } else {
                            state.flushNode = current;
                            state.reset();
                            action = 3;
                        }
                    } else {
                        state.reset();
                        action = 1;
                    }
                }
                state.lastCodepoint = codePoint;
                if (action != 1) {
                    if (action != 2) {
                        if (action == 3) {
                            // On action 3 the index is not advanced, so the code point that ended
                            // the match starts the next attempt.
                            if (!replaceAll && hasGlyph(sequence, matchStart, index, state.flushNode.value)) {
                                continue l1;
                            }
                            // When replaceAll is false, sequences the paint can already draw are
                            // skipped; a false return from the callback stops further matching.
                            keepGoing = callback.filterText(sequence, matchStart, index, state.flushNode.value);
                            matches++;
                            continue l1;
                        }
                        continue;
                    }
                    index = Character.charCount(codePoint) + index;
                    if (index < end) {
                        codePoint = Character.codePointAt(sequence, index);
                    }
                    continue;
                }
                // After a failed attempt, scanning restarts one code point after where that
                // attempt began, not after the failing code point.
                index = Character.charCount(Character.codePointAt(sequence, matchStart)) + matchStart;
                if (index < end) {
                    codePoint = Character.codePointAt(sequence, index);
                }
                continue l1;
            }
            // Handles a match still open at the end of the range, with the same single-code-point,
            // limit and glyph rules as inside the loop.
            if (state.mode == 2 && state.current.value != null && (state.depth > 1 || state.isEmojiStyle())
                    && matches < maxMatches && keepGoing
                    && (replaceAll || !hasGlyph(sequence, matchStart, index, state.current.value))) {
                callback.filterText(sequence, matchStart, index, state.current.value);
            }
            return callback.value();
        }
    }

    /** Deletes audio files older than the configured number of days and marks their entries. */
    public final synchronized int purgeOldAudio() {
        int days = ((PrefsStore) second).currentSettings().historyAudioDays;
        // Zero or a negative number of days turns audio purging off.
        if (days <= 0) {
            return 0;
        }
        SQLiteDatabase writableDatabase = ((HistoryDbHelper) third).getWritableDatabase();
        String[] selectionArgs = new String[1];
        long currentTimeMillis = System.currentTimeMillis();
        String[] columns = {"id", "audio"};
        // Multiplying by a long avoids int overflow: 30 days gives a cutoff 2,592,000,000 ms
        // before now.
        selectionArgs[0] = String.valueOf(currentTimeMillis - days * 86400000L);
        Cursor cursor = writableDatabase.query("entries", columns,
                "audio IS NOT NULL AND audio_deleted_at IS NULL AND created_at <= ?", selectionArgs, null, null, null);
        int purged = 0;
        try {
            while (cursor.moveToNext()) {
                // The file delete is not checked, so a missing file still gets its row marked.
                new File((File) first, cursor.getString(1)).delete();
                ContentValues values = new ContentValues();
                values.put("audio_deleted_at", Long.valueOf(currentTimeMillis));
                writableDatabase.update("entries", values, "id = ?",
                        new String[]{String.valueOf(cursor.getLong(0))});
                purged++;
            }
        } catch (Throwable t) {
            kotlin.io.CloseableKt.closeFinally(cursor, t);
            throw t;
        }
        cursor.close();
        if (purged > 0) {
            Log.i("Diktant", "history purged audio=" + purged + " days=" + days);
        }
        return purged;
    }
}
