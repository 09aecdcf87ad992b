/*
 * Runs one of eight background actions, chosen by caseIndex, as a two-argument coroutine body:
 * writing backlog text for a take, listing launcher apps with their labels, updating history
 * entries, saving edited audio-take text, reading text around the cursor of an input connection,
 * and reading content behind a Uri either through a query or as a whole file. invoke clones the
 * instance through create for the same case and then calls runSuspend with Unit. create copies the
 * captured arguments into a fresh instance, and for cases 5 and 7 it also stores the scope object
 * in state. runSuspend first rethrows any failure it is resumed with, then does the case's work
 * and returns its value.
 */
package unnamed;

import android.accessibilityservice.InputMethod;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.InputStream;
import java.lang.invoke.VarHandle;
import java.nio.charset.Charset;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import kotlin.Result.Failure;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import kz.ralvanix.diktant.ui.ExceptionsActivity;
import kz.ralvanix.diktant.ui.HistoryActivity;
import kz.ralvanix.diktant.ui.WordsActivity;

public final class AppActionCoroutine extends SuspendLambda2 implements TwoArgFunction {
    /**
     * Fixed at construction and copied into every clone by create, so invoke, create and
     * runSuspend always agree on the action.
     */
    public final byte caseIndex;
    public final Object argA;
    public final Object argB;
    /**
     * For cases 0 to 4 and 6 this holds the receiver (processor or activity) that runSuspend
     * reads. For cases 5 and 7, create stores the scope object here, and runSuspend does not read
     * it.
     */
    public Object state;

    /**
     * Used by cases 5 and 7, which need no receiver, so state stays null until create sets it.
     */
    public AppActionCoroutine(Object object, Comparable comparable, Continuation continuation, byte b) {
        super(2, continuation);
        this.caseIndex = b;
        this.argA = object;
        this.argB = comparable;
    }

    /**
     * Receiver goes to state and the two payload values to argA and argB, matching the casts in
     * create and runSuspend.
     */
    public AppActionCoroutine(Object object, Object object2, Object object3, Continuation continuation, byte b) {
        super(2, continuation);
        this.caseIndex = b;
        this.state = object;
        this.argA = object2;
        this.argB = object3;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) object;
        Continuation continuation = (Continuation) object2;
        switch (this.caseIndex) {
            case 0:
                return ((AppActionCoroutine) this.create(continuation, scope)).runSuspend(unit);
            case 1:
                return ((AppActionCoroutine) this.create(continuation, scope)).runSuspend(unit);
            // Cases 2 and 3 return Unit themselves, which is also what their runSuspend branches
            // return.
            case 2: {
                ((AppActionCoroutine) this.create(continuation, scope)).runSuspend(unit);
                return unit;
            }
            case 3: {
                ((AppActionCoroutine) this.create(continuation, scope)).runSuspend(unit);
                return unit;
            }
            case 4:
                return ((AppActionCoroutine) this.create(continuation, scope)).runSuspend(unit);
            case 5:
                return ((AppActionCoroutine) this.create(continuation, scope)).runSuspend(unit);
            case 6:
                return ((AppActionCoroutine) this.create(continuation, scope)).runSuspend(unit);
            default:
                return ((AppActionCoroutine) this.create(continuation, scope)).runSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object object) {
        // Each branch casts the captured fields to the types its case needs, so a value of the
        // wrong type fails here with ClassCastException before any work starts.
        switch (this.caseIndex) {
            case 0:
                return new AppActionCoroutine((BacklogProcessor) this.state, (TakeRecord) this.argA, (String) this.argB, continuation, (byte) 0);
            case 1:
                return new AppActionCoroutine((ExceptionsActivity) this.state, (Set) this.argA, (Set) this.argB, continuation, (byte) 1);
            case 2:
                return new AppActionCoroutine((HistoryActivity) this.state, (HistoryEntry2) this.argA, (String) this.argB, continuation, (byte) 2);
            case 3:
                return new AppActionCoroutine((HistoryActivity) this.state, (HistoryEntry2) this.argA, (TextResult) this.argB, continuation, (byte) 3);
            case 4:
                return new AppActionCoroutine((HistoryActivity) this.state, (AudioItem) this.argA, (String) this.argB, continuation, (byte) 4);
            case 5: {
                // The scope object passed to create is kept in state on the new instance.
                AppActionCoroutine appActionCoroutine = new AppActionCoroutine((InputMethod.AccessibilityInputConnection) this.argA, (String) this.argB, continuation, (byte) 5);
                appActionCoroutine.state = object;
                return appActionCoroutine;
            }
            case 6:
                return new AppActionCoroutine((WordsActivity) this.state, (Uri) this.argA, (ImportRequest) this.argB, continuation, (byte) 6);
            default: {
                AppActionCoroutine appActionCoroutine = new AppActionCoroutine((WordsActivity) this.argA, (Uri) this.argB, continuation, (byte) 7);
                appActionCoroutine.state = object;
                return appActionCoroutine;
            }
        }
    }

    @Override
    public final Object runSuspend(Object object) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.caseIndex) {
            case 0: {
                // Rethrows if the coroutine was resumed with a failure instead of a value.
                Checks.throwOnFailure(object);
                BacklogProcessor processor = (BacklogProcessor) this.state;
                // Text goes under the take's base key through the processor's writer, and the
                // coroutine returns whatever writeBacklogText returns.
                return processor.getWriter().writeBacklogText(((TakeRecord) this.argA).base, (String) this.argB);
            }
            case 1: {
                Checks.throwOnFailure(object);
                // Launcher apps other than this one, selected ones first, then by label
                Intent intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER");
                Context context = (ExceptionsActivity) this.state;
                // With flags 0 this lists every activity that answers MAIN in the LAUNCHER
                // category. An app with several launcher activities appears once per activity,
                // which distinct later collapses.
                Iterable iterable = context.getPackageManager().queryIntentActivities(intent, 0);
                ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(iterable));
                for (ResolveInfo info : (Iterable<ResolveInfo>) iterable) {
                    list.add(info.activityInfo.packageName);
                }
                Set excluded = (Set) this.argA;
                String packageName = context.getPackageName();
                // Package names found in the first set are removed before this app's own package
                // is filtered out below.
                ArrayList remaining = ListUtils.minus(list, excluded);
                ArrayList others = new ArrayList<>();
                int size = remaining.size();
                int index = 0;
                while (index < size) {
                    Object next = remaining.get(index);
                    index++;
                    if (!Checks.areEqual((String) next, packageName)) {
                        others.add(next);
                    }
                }
                // Removes repeats, e.g. [a, a, b] becomes [a, b], so each package yields one
                // entry.
                Iterable packages = ListUtils.distinct(others);
                ArrayList entries = new ArrayList<>(CollectionUtils.sizeOrDefault(packages));
                for (String name : (Iterable<String>) packages) {
                    String label;
                    try {
                        label = context.getPackageManager()
                                .getApplicationLabel(context.getPackageManager().getApplicationInfo(name, 0)).toString();
                    } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                        label = name;
                    }
                    ItemEntry entry = new ItemEntry();
                    entry.word = name;
                    entry.text = label;
                    // The fence orders the field writes before the entry is published into the
                    // list; the comparators below follow the same pattern.
                    VarHandle.storeStoreFence();
                    entries.add(entry);
                }
                Set selected = (Set) this.argB;
                // The primary order comes from a mode-0 SortComparator over the second set, and
                // ties fall through to the label collator.
                SortComparator selectedFirst = new SortComparator((byte) 0);
                selectedFirst.reference = selected;
                VarHandle.storeStoreFence();
                // Labels are compared by Russian-locale collation rules rather than by raw
                // character codes.
                Collator collator = Collator.getInstance(new Locale("ru"));
                CollatorComparator byLabel = new CollatorComparator();
                byLabel.collator = collator;
                VarHandle.storeStoreFence();
                ChainedComparator comparator = new ChainedComparator();
                comparator.primary = selectedFirst;
                comparator.secondary = byLabel;
                VarHandle.storeStoreFence();
                return ListUtils.sortedWith(entries, comparator);
            }
            case 2: {
                Checks.throwOnFailure(object);
                HistoryStore store = HistoryStore.get((HistoryActivity) this.state);
                HistoryEntry2 entry = (HistoryEntry2) this.argA;
                // Keeps the entry's cleaned text, replaces the next field with the supplied
                // string, and passes null as the last argument.
                store.updateEntry(entry.id, entry.cleaned, (String) this.argB, null);
                return unit;
            }
            case 3: {
                Checks.throwOnFailure(object);
                HistoryStore store = HistoryStore.get((HistoryActivity) this.state);
                long id = ((HistoryEntry2) this.argA).id;
                TextResult result = (TextResult) this.argB;
                // All three fields and the cleanup mode come from the TextResult.
                store.updateEntry(id, result.cleanedText, result.text, result.cleanupMode);
                return unit;
            }
            case 4: {
                Checks.throwOnFailure(object);
                Context context = (HistoryActivity) this.state;
                AudioTakeSaver saver = new AudioTakeSaver();
                saver.context = context;
                String key = ((AudioItem) this.argA).record.base;
                ProfileInstallerManager provider = PrefsStore.profileInstallerManager;
                Context applicationContext = context.getApplicationContext();
                // Settings are looked up through the application context rather than the activity.
                PrefsStore settingsStore = provider.getInstaller(applicationContext);
                String text = (String) this.argB;
                // When smartParagraphs is on, the text goes through TextFormatter.format with an
                // empty second argument before it is written; otherwise it is written unchanged.
                return saver.writeBacklogText(key, settingsStore.currentSettings().smartParagraphs ? TextFormatter.format(text, "") : text);
            }
            case 5: {
                Checks.throwOnFailure(object);
                InputMethod.AccessibilityInputConnection connection = (InputMethod.AccessibilityInputConnection) this.argA;
                String text = (String) this.argB;
                Object surroundingText;
                try {
                    // Asks for up to text.length() + 200 characters before the cursor and none
                    // after it. For example, a 50-character string requests 250.
                    surroundingText = connection.getSurroundingText(text.length() + 200, 0, 0);
                } catch (Throwable throwable) {
                    // Any throwable is wrapped as a failure so it can be turned into null below
                    // instead of escaping the coroutine.
                    surroundingText = Checks.createFailure(throwable);
                }
                return !(surroundingText instanceof Failure) ? surroundingText : null;
            }
            case 6: {
                Checks.throwOnFailure(object);
                ContentResolver contentResolver = ((WordsActivity) this.state).getContentResolver();
                Uri uri = (Uri) this.argA;
                ImportRequest request = (ImportRequest) this.argB;
                // A mode-8 MultiCallback carries the request, and queryWith's return value is
                // passed back unchanged.
                MultiCallback callback = new MultiCallback((byte) 8);
                callback.target = request;
                VarHandle.storeStoreFence();
                return Checks.queryWith(contentResolver, uri, callback);
            }
            default: {
                Checks.throwOnFailure(object);
                Context context = (WordsActivity) this.argA;
                Uri uri = (Uri) this.argB;
                Object content;
                try {
                    InputStream stream = context.getContentResolver().openInputStream(uri);
                    // A resolver that yields no stream gives null content instead of an error.
                    if (stream == null) {
                        content = null;
                    } else {
                        try {
                            // One byte past the limit tells an oversized file apart from one that just fits
                            byte[] bytes = stream.readNBytes(1000001);
                            // For example, a file of exactly 1,000,000 bytes is decoded, while one
                            // of 1,000,001 bytes or more gives null.
                            if (bytes.length > 1000000) {
                                content = null;
                            } else {
                                // Bytes are decoded with TextCharsets.DEFAULT.
                                Charset charset = TextCharsets.DEFAULT;
                                content = new String(bytes, charset);
                            }
                        } catch (Throwable throwable) {
                            // On a read or decode error, the stream is closed with the error
                            // attached and the error is rethrown, so the outer catch records it.
                            CompatUtils.closeFinally(stream, throwable);
                            throw throwable;
                        }
                        stream.close();
                    }
                } catch (Throwable throwable) {
                    // Any error from opening, reading or closing becomes a failure, so the caller
                    // gets null.
                    content = Checks.createFailure(throwable);
                }
                return !(content instanceof Failure) ? content : null;
            }
        }
    }
}
