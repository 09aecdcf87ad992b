/*
 * Serves three unrelated roles picked by the kind byte each constructor sets, with the generic
 * fields holding different types per role. Kind 0 loads starter words from a bundled asset and a
 * user snapshot from words/user.tsv, publishes both through state flows, and save writes new
 * snapshots back. Kind 1 is a queue of adapter update ops typed 1 add, 2 remove, 4 update and 8
 * move: primary is the op pool, entries the pending list, secondary the postponed list and
 * tertiary the callback, none of which its constructor assigns, so they must be set before its
 * methods run. Kind 2 describes a font request and only customises toString.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class WordDictionary {
    public static volatile WordDictionary instance;
    public static final LockToken LOCK = new LockToken();

    // 0: word dictionary, 1: pending operation queue, 2: font request description
    public final byte kind;
    public Object primary;
    public List entries;
    public Object secondary;
    public Object derived;
    public Object tertiary;

    public WordDictionary() {
        // Used for the op-queue role; the pool, both lists and the callback are left for the
        // caller to assign.
        kind = 1;
    }

    public WordDictionary(String providerAuthority, String providerPackage, String query, List certificates) {
        kind = 2;
        this.primary = providerAuthority;
        this.secondary = providerPackage;
        this.tertiary = query;
        this.entries = certificates;
        // derived joins the three strings with dashes: authority a, package b and query c give
        // a-b-c.
        derived = new StringBuilder(providerAuthority).append("-").append(providerPackage).append("-").append(query).toString();
    }

    public WordDictionary(Context context) {
        this.kind = 0;
        Context appContext = context.getApplicationContext();
        // primary holds the user file for this role; both the loading below and save use it.
        this.primary = new File(appContext.getFilesDir(), "words/user.tsv");
        List starter;
        try {
            InputStream stream = appContext.getAssets().open("replacements-ru.tsv");
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Encodings.DEFAULT), 8192);
            ParseResult result;
            try {
                // The whole asset is read as text and parsed against the full set of
                // RecognitionState values; the result carries both items and issues.
                result = DictionaryParser.parseDictionary(kotlin.io.TextStreamsKt.readText(reader), CollectionUtils.toSet(RecognitionState.entries));
            } catch (Throwable t) {
                // Closes the reader while letting the original throwable propagate.
                RuntimeUtils.closeFinally(reader, t);
                throw t;
            }
            List errors = result.issues;
            reader.close();
            // Parse issues are only logged by count; the parsed items are still used.
            if (!errors.isEmpty()) {
                Log.w("Diktant", "words starter errors=" + errors.size());
            }
            ArrayList filtered = new ArrayList<>();
            starter = filtered;
            // Only brand, IT and stop entries are used as starter words.
            for (Object item : result.items) {
                RecognitionState state = ((ModelItem) item).kind;
                if (state != RecognitionState.BRAND && state != RecognitionState.IT && state != RecognitionState.STOP) {
                    continue;
                }
                filtered.add(item);
            }
        } catch (Exception e) {
            // Any failure opening or parsing the asset leaves an empty starter list, and loading
            // goes on with the user file.
            SupportUtils.logFailure(e, "words starter failed reason=", "Diktant");
            starter = EmptyLists.EMPTY;
        }
        this.entries = starter;
        File userFile = (File) this.primary;
        CountSnapshot snapshot;
        try {
            // A missing user file gives an empty snapshot, and a read or parse failure does the
            // same after logging the exception class.
            snapshot = userFile.isFile() ? SnapshotParser.parse(FileUtils.readText(userFile, Encodings.DEFAULT)) : new CountSnapshot();
        } catch (Exception e) {
            Log.w("Diktant", "words user failed reason=".concat(e.getClass().getSimpleName()));
            snapshot = new CountSnapshot();
        }
        // secondary keeps the writable user snapshot flow and derived its read-only view; save
        // later replaces the value in secondary.
        kotlinx.coroutines.flow.MutableStateFlow userState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(snapshot);
        this.secondary = userState;
        derived = RuntimeUtils.readOnly(userState);
        CountSnapshot current = (CountSnapshot) userState.getValue();
        List starterList = this.entries;
        // The combined state joins the starter list with the snapshot's words, built and add
        // lists; save rebuilds it the same way.
        AppState appState = new AppState(starterList, current.words, current.built, current.add);
        kotlinx.coroutines.flow.MutableStateFlow combinedState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(appState);
        this.tertiary = combinedState;
        RuntimeUtils.readOnly(combinedState);
        CountSnapshot loaded = (CountSnapshot) userState.getValue();
        Log.i("Diktant",
                "words loaded starter=" + this.entries.size() + " user=" + loaded.words.size() + " mywords=" + loaded.built.size() + " off="
                + loaded.add.size());
    }

    /**
     * Tells whether some postponed add or move puts an item at the given position once the
     * postponed ops after it are applied. A move is checked by mapping its target through the
     * later ops; an add checks each inserted position, so start 3 with count 2 tests 3 and 4.
     * Removes and updates are never matched.
     */
    public final boolean canFindInPostponed(int position) {
        ArrayList postponed = (ArrayList) this.secondary;
        int size = postponed.size();
        for (int i = 0; i < size; i++) {
            PendingOp op = (PendingOp) postponed.get(i);
            byte type = op.type;
            if (type == 8) {
                if (findOffsetPosition(op.count, i + 1) != position) {
                    continue;
                }
                return true;
            }
            if (type == 1) {
                int start = op.start;
                int end = op.count + start;
                for (; start < end; start++) {
                    if (findOffsetPosition(start, i + 1) == position) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void consumeAll() {
        OpCallback callback = (OpCallback) this.tertiary;
        ArrayList postponed = (ArrayList) this.secondary;
        int size = postponed.size();
        int i = 0;
        // Postponed ops get only onDispatch, because postponeOp already applied their offsets to
        // the callback; they then go back to the pool.
        for (int i1 = 0; i1 < size; i1++) {
            ((OpCallback) this.tertiary).onDispatch((PendingOp) postponed.get(i1));
        }
        recycleAndClear(postponed);
        ArrayList pending = (ArrayList) this.entries;
        int pendingSize = pending.size();
        // Pending ops are dispatched and have their offsets applied here; a remove also sets
        // itemsChanged and adds its count to deletedCount. Ops of any other type are not
        // dispatched but are still recycled below.
        for (; i < pendingSize; i++) {
            PendingOp op = (PendingOp) pending.get(i);
            byte type = op.type;
            if (type != 1) {
                if (type != 2) {
                    if (type != 4) {
                        if (type == 8) {
                            callback.onDispatch(op);
                            callback.offsetForMove(op.start, op.count);
                        }
                    } else {
                        callback.onDispatch(op);
                        callback.markChanged(op.start, op.count);
                    }
                } else {
                    callback.onDispatch(op);
                    int start = op.start;
                    int count = op.count;
                    RecyclerHost host = callback.host;
                    host.offsetForRemove(start, count, true);
                    host.itemsChanged = true;
                    host.state.deletedCount += count;
                }
            } else {
                callback.onDispatch(op);
                callback.offsetForAdd(op.start, op.count);
            }
        }
        recycleAndClear(pending);
    }

    /**
     * Splits a remove or update into runs whose positions stay contiguous once mapped back through
     * the postponed ops, and dispatches each run through dispatchFirstPass. Add and move are
     * rejected.
     */
    public final void dispatchSplit(PendingOp op) {
        OpPool pool = (OpPool) this.primary;
        byte type = op.type;
        if (type != 1 && type != 8) {
            int position = updateWithPostponed(op.start, type);
            int offset = op.start;
            byte opType = op.type;
            int step;
            // A remove walks its range with step 0, because each removed item lets the next one
            // take the same slot; an update walks with step 1.
            if (opType != 2) {
                if (opType != 4) {
                    Failures.failOp(op, "op should be remove or update.");
                    return;
                }
                step = 1;
            } else {
                step = 0;
            }
            int run = 1;
            for (int i = 1; i < op.count; i++) {
                int next = updateWithPostponed(step * i + op.start, op.type);
                byte current = op.type;
                // A remove run continues while the mapped position stays the same, an update run
                // while it grows by one. For an update of start 5 count 3 that maps to 5, 6 and 9,
                // a run at 5 of length 2 is dispatched at offset 5, then a run at 9 of length 1 at
                // offset 7.
                if (current != 2 ? current == 4 && next == position + 1 : next == position) {
                    run++;
                } else {
                    PendingOp split = obtainOp(current, position, run);
                    dispatchFirstPass(split, offset);
                    pool.release(split);
                    // Only updates move the offset forward; a remove keeps it, as the items it
                    // removed no longer take up positions.
                    if (op.type == 4) {
                        offset += run;
                    }
                    run = 1;
                    position = next;
                }
            }
            pool.release(op);
            if (run > 0) {
                // op.type is evaluated as an argument before obtainOp acquires from the pool, so
                // the last run still gets the right type even if the pool hands back the op just
                // released.
                PendingOp split = obtainOp(op.type, position, run);
                dispatchFirstPass(split, offset);
                pool.release(split);
            }
            return;
        }
        Failures.fail("should not dispatch add or move for pre layout");
    }

    /**
     * Dispatches a run from dispatchSplit at the given offset rather than at op.start. A remove
     * shifts the host's items with the flag true, sets itemsChanged and adds its count to
     * deletedCount; an update marks the range changed; other types fail.
     */
    public final void dispatchFirstPass(PendingOp op, int offset) {
        OpCallback callback = (OpCallback) this.tertiary;
        callback.onDispatch(op);
        byte type = op.type;
        if (type != 2) {
            if (type == 4) {
                callback.markChanged(offset, op.count);
                return;
            }
            Failures.fail("only remove and update ops can be dispatched in first pass");
            return;
        }
        int count = op.count;
        RecyclerHost host = callback.host;
        host.offsetForRemove(offset, count, true);
        host.itemsChanged = true;
        host.state.deletedCount += count;
    }

    /**
     * Maps a position forward through the postponed ops from index firstPostponed on, returning -1
     * when a remove covers it. Adds and removes that start after the position leave it alone, as
     * do updates.
     */
    public final int findOffsetPosition(int position, int firstPostponed) {
        ArrayList postponed = (ArrayList) this.secondary;
        int size = postponed.size();
        for (; firstPostponed < size; firstPostponed++) {
            PendingOp op = (PendingOp) postponed.get(firstPostponed);
            byte type = op.type;
            int start = op.start;
            // The moved item itself goes to the target held in count; any other item shifts as if
            // taken out at start and inserted at count. Moving 2 to 5 maps position 4 to 3: 2 < 4
            // drops it to 3, and 5 <= 3 is false.
            if (type == 8) {
                if (start == position) {
                    position = op.count;
                } else {
                    if (start < position) {
                        position--;
                    }
                    if (op.count <= position) {
                        position++;
                    }
                }
            } else if (start <= position) {
                if (type == 2) {
                    int count = op.count;
                    // A remove of positions start through start+count-1 drops the item; otherwise
                    // the position falls by count, and an add raises it by count.
                    if (position < start + count) {
                        return -1;
                    }
                    position -= count;
                } else if (type == 1) {
                    position += op.count;
                }
            }
        }
        return position;
    }

    public final boolean hasPending() {
        return ((ArrayList) entries).size() > 0;
    }

    /**
     * Reuses a pooled op when one is available; all three fields are overwritten either way, so no
     * stale values carry over.
     */
    public final PendingOp obtainOp(int type, int start, int count) {
        PendingOp op = (PendingOp) ((OpPool) this.primary).acquire();
        if (op == null) {
            PendingOp created = new PendingOp();
            created.type = (byte) type;
            created.start = start;
            created.count = count;
            return created;
        }
        op.type = (byte) type;
        op.start = start;
        op.count = count;
        return op;
    }

    /**
     * Records the op as postponed and at once applies its offset to the callback without
     * dispatching it; consumeAll dispatches it later. A remove here passes false to
     * offsetForRemove and leaves deletedCount untouched, unlike the dispatch paths.
     */
    public final void postponeOp(PendingOp op) {
        OpCallback callback = (OpCallback) this.tertiary;
        ((ArrayList) secondary).add(op);
        byte type = op.type;
        if (type != 1) {
            if (type != 2) {
                if (type != 4) {
                    if (type == 8) {
                        callback.offsetForMove(op.start, op.count);
                        return;
                    }
                    Failures.failOp(op, "Unknown update op type for ");
                    return;
                }
                callback.markChanged(op.start, op.count);
                return;
            }
            int start = op.start;
            int count = op.count;
            RecyclerHost host = callback.host;
            host.offsetForRemove(start, count, false);
            host.itemsChanged = true;
            return;
        }
        callback.offsetForAdd(op.start, op.count);
    }

    /**
     * Returns every op to the pool before clearing, so the ops just listed must not be used
     * afterwards.
     */
    public final void recycleAndClear(ArrayList list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            PendingOp op = (PendingOp) list.get(i);
            ((OpPool) primary).release(op);
        }
        list.clear();
    }

    /**
     * Synchronized, so only one save at a time writes the temporary file. Returns true only once
     * the snapshot has reached the user file; any exception is logged by class name and leaves
     * both flows unchanged.
     */
    public final synchronized boolean save(CountSnapshot snapshot) {
        boolean saved = false;
        try {
            File parentFile = ((File) primary).getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            // Written to a temporary file first, then moved over the user file.
            File tmp = new File(((File) primary).getParentFile(), "user.tsv.tmp");
            FileOutputStream out = new FileOutputStream(tmp);
            try {
                byte[] bytes = snapshot.serialize().getBytes(Encodings.DEFAULT);
                out.write(bytes);
                // The bytes are synced to the device before the stream is closed and the rename
                // replaces the user file.
                out.getFD().sync();
            } catch (Throwable t) {
                RuntimeUtils.closeFinally(out, t);
                throw t;
            }
            out.close();
            // When the first rename fails, the existing user file is deleted and the rename tried
            // once more; if that also fails the result stays false and the flows are not updated.
            if (!tmp.renameTo((File) primary)) {
                ((File) primary).delete();
                if (tmp.renameTo((File) primary)) {
                    saved = true;
                }
            } else {
                saved = true;
            }
        } catch (Exception e) {
            Log.w("Diktant", "words save failed reason=".concat(e.getClass().getSimpleName()));
        }
        if (saved) {
            ((kotlinx.coroutines.flow.MutableStateFlow) secondary).setValue(snapshot);
            kotlinx.coroutines.flow.MutableStateFlow combinedState = (kotlinx.coroutines.flow.MutableStateFlow) this.tertiary;
            List starter = this.entries;
            combinedState.setValue(new AppState(starter, snapshot.words, snapshot.built, snapshot.add));
            Log.i("Diktant", "words saved user=" + snapshot.words.size() + " mywords=" + snapshot.built.size() + " off=" + snapshot.add.size());
        }
        return saved;
    }

    /**
     * Maps a position back to where it stood before the postponed ops, walking them from newest to
     * oldest, and adjusts those ops in place for a new op of the given type at that position: for
     * type 1 or 2 their affected bounds move up or down by one, while other types only map the
     * position.
     */
    public final int updateWithPostponed(int position, int type) {
        OpPool pool = (OpPool) this.primary;
        ArrayList postponed = (ArrayList) this.secondary;
        for (int i = postponed.size() - 1; i >= 0; i--) {
            PendingOp op = (PendingOp) postponed.get(i);
            byte opType = op.type;
            int start = op.start;
            if (opType == 8) {
                int count = op.count;
                int end;
                int begin;
                // begin and end put the move's source and target in order, since a move can go
                // either way.
                if (start < count) {
                    end = count;
                    begin = start;
                } else {
                    begin = count;
                    end = start;
                }
                if (position >= begin && position <= end) {
                    // Inside a move whose start is at or before its target, the position rises by
                    // one and only the target is adjusted; inside a move the other way, the
                    // position falls by one and only the source is adjusted.
                    if (begin == start) {
                        if (type == 1) {
                            count++;
                            op.count = count;
                        } else if (type == 2) {
                            count--;
                            op.count = count;
                        }
                        position++;
                    } else {
                        if (type == 1) {
                            start++;
                            op.start = start;
                        } else if (type == 2) {
                            start--;
                            op.start = start;
                        }
                        position--;
                    }
                } else if (position < start) {
                    if (type == 1) {
                        start++;
                        op.start = start;
                        count++;
                        op.count = count;
                    } else if (type == 2) {
                        start--;
                        op.start = start;
                        count--;
                        op.count = count;
                    }
                }
            } else if (start <= position) {
                // An earlier add is undone by subtracting its count and an earlier remove by
                // adding it: with an add at 2 of count 3, position 6 becomes 3.
                if (opType == 1) {
                    position -= op.count;
                } else if (opType == 2) {
                    position += op.count;
                }
            } else if (type == 1) {
                start++;
                op.start = start;
            } else if (type == 2) {
                start--;
                op.start = start;
            }
        }
        // Drop operations that became empty.
        for (int i = postponed.size() - 1; i >= 0; i--) {
            PendingOp op = (PendingOp) postponed.get(i);
            byte opType = op.type;
            int count = op.count;
            // A move whose source now equals its target, or whose target went negative, no longer
            // moves anything and is dropped.
            if (opType == 8) {
                if (count == op.start || count < 0) {
                    postponed.remove(i);
                    pool.release(op);
                }
            } else if (count <= 0) {
                postponed.remove(i);
                pool.release(op);
            }
        }
        return position;
    }

    @Override
    public final String toString() {
        // Only the font-request role has its own text; certificates are a list of lists of byte
        // arrays, each written in Base64 with flag 0, which is Base64.DEFAULT.
        switch (kind) {
            case 2:
                {
                    List certificates = this.entries;
                    StringBuilder builder = new StringBuilder("FontRequest {mProviderAuthority: " + (String) primary
                            + ", mProviderPackage: " + (String) secondary + ", mQuery: " + (String) tertiary + ", mCertificates:");
                    for (int i = 0; i < certificates.size(); i++) {
                        builder.append(" [");
                        List set = (List) certificates.get(i);
                        for (int i1 = 0; i1 < set.size(); i1++) {
                            builder.append(" \"");
                            builder.append(Base64.encodeToString((byte[]) set.get(i1), 0));
                            builder.append("\"");
                        }
                        builder.append(" ]");
                    }
                    return builder.append("}mCertificatesArray: 0").toString();
                }
            default:
                return super.toString();
        }
    }
}
