/*
 * Keeps diagnostics under the app's files dir in "diag": speed samples and measures in speed.txt,
 * per-outcome counters in counters.txt. Each record call reads its whole file, parses it into a
 * report, appends the new data and writes everything back through writeFileAtomic. The untyped
 * fields take different contents depending on the constructor (time source and files, plain
 * collections, or a typeface with metadata), and each method casts them to the types it needs. A
 * method therefore works only on an instance whose constructor stored matching contents; otherwise
 * the cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.ArrayMap;
import android.util.Log;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.VarHandle;
import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;

// Диагностика: сэмплы скорости (speed.txt) и счётчики по дням (counters.txt)
// в каталоге "diag" внутри app-private files dir.
// Поля нетипизированы: что в них лежит, зависит от конструктора.
public final class DiagnosticsStore implements DiagnosticsSink {
  public Object dir;
  public Object speedFile;
  public Object countersFile;
  public Object clock;

  /**
   * Fills the fields with empty collections, the contents that visitValues, drainEntries and
   * snapshot cast them to.
   */
  public DiagnosticsStore() {
    clock = new ArrayList<>();
    dir = new HashMap<>();
    speedFile = new ArrayList<>();
    countersFile = new ArrayMap<>();
  }

  /**
   * isMeasureDue and recordSample call clock as a Function0, so SYSTEM must implement it. No files
   * are created here; writeFileAtomic makes the directory on the first write.
   */
  public DiagnosticsStore(Context ctx) {
    SystemTimeSource source = SystemTimeSource.SYSTEM;
    clock = source;
    File file = new File(ctx.getApplicationContext().getFilesDir(), "diag");
    dir = file;
    speedFile = new File(file, "speed.txt");
    countersFile = new File(file, "counters.txt");
  }

  // Индекс метаданных: массив кодпоинтов (по 2 char на запись) и trie по последовательностям.
  public DiagnosticsStore(Typeface typeface, MetadataList metadata) {
    // The metadata goes into clock because CodepointEntry.obtainReader reads each entry's table
    // from owner.clock.
    this.countersFile = typeface;
    this.clock = metadata;
    this.speedFile = new TrieNode(1024);
    int listOffset = metadata.fieldOffset(6);
    int count;
    if (listOffset != 0) {
      int pos = listOffset + metadata.position;
      int vector = ((ByteBuffer) metadata.buffer).getInt(pos) + pos;
      count = ((ByteBuffer) metadata.buffer).getInt(vector);
    } else {
      count = 0;
    }
    // Two chars per entry, because Character.toChars can write a surrogate pair. For example, 3
    // entries give char[6], and entry 1 writes at offsets 2 and 3.
    dir = new char[count << 1];
    int listOffset2 = metadata.fieldOffset(6);
    int count2;
    if (listOffset2 != 0) {
      int pos = listOffset2 + metadata.position;
      int vector = ((ByteBuffer) metadata.buffer).getInt(pos) + pos;
      count2 = ((ByteBuffer) metadata.buffer).getInt(vector);
    } else {
      count2 = 0;
    }
    for (int index = 0; index < count2; index++) {
      CodepointEntry entry = new CodepointEntry();
      entry.hint = 0;
      entry.owner = this;
      entry.index = index;
      // Orders the field writes above before any later store that could expose the entry.
      VarHandle.storeStoreFence();
      MetadataItem item = entry.obtainReader();
      int codepointOffset = item.fieldOffset(4);
      // A missing slot 4 yields codepoint 0.
      Character.toChars(codepointOffset != 0
          ? ((ByteBuffer) item.buffer).getInt(codepointOffset + item.position) : 0,
          (char[]) dir, index << 1);
      MetadataItem lengthItem = entry.obtainReader();
      int lengthOffset = lengthItem.fieldOffset(16);
      int length;
      if (lengthOffset != 0) {
        int pos = lengthOffset + lengthItem.position;
        int vector = ((ByteBuffer) lengthItem.buffer).getInt(pos) + pos;
        length = ((ByteBuffer) lengthItem.buffer).getInt(vector);
      } else {
        length = 0;
      }
      // An entry whose sequence vector is empty or absent stops construction. throw null ends the
      // method with a NullPointerException even if fail returns normally.
      if (length <= 0) {
        Errors.fail("invalid metadata codepoint length");
        throw null;
      }
      TrieNode trie = (TrieNode) speedFile;
      MetadataItem putItem = entry.obtainReader();
      int putOffset = putItem.fieldOffset(16);
      int putLength;
      if (putOffset != 0) {
        int pos = putOffset + putItem.position;
        int vector = ((ByteBuffer) putItem.buffer).getInt(pos) + pos;
        putLength = ((ByteBuffer) putItem.buffer).getInt(vector);
      } else {
        putLength = 0;
      }
      // Adds the entry to the trie keyed by its sequence, from index 0 to putLength - 1 inclusive.
      trie.insert(entry, 0, putLength - 1);
    }
  }

  /**
   * Leaves every field null.
   */
  public DiagnosticsStore(int variant) {}

  /**
   * A measure is due when none is stored, when at least 24 hours (86,400,000 ms) have passed since
   * the last one, or when the clock reads earlier than that timestamp. For example, last 1,000 and
   * now 86,401,000 give exactly 86,400,000, which is due.
   */
  @Override public final boolean isMeasureDue() {
    DiagnosticsReport r = readSpeedRecords();
    long now = ((Number) ((Function0) clock).invoke()).longValue();
    List measures = r.measures;
    DiskSample last = (DiskSample) (measures.isEmpty() ? null : measures.get(measures.size() - 1));
    return last == null
        || now - last.timestamp >= 86_400_000L
        || now < last.timestamp;
  }

  /**
   * The ratio is cpuTime * 10,000 / nanos. For example, cpuTime 500 over nanos 1,000,000 gives 5.
   * A nanos of 0 or less stores 0 instead of dividing. Because the method is synchronized, the
   * read, update and rewrite of speed.txt cannot interleave with another record call on this
   * instance.
   */
  @Override public final synchronized void recordSample(
      long nanos, ProcessingStats p,
      String mode, CleanupMode why) {
    long cpuTime = p.cpuTime;
    long ppm = nanos > 0L ? cpuTime * 10_000L / nanos : 0L;
    SpeedSample sample = new SpeedSample(
        ppm, p.thermalLevel, p.powerLevel,
        why == CleanupMode.TIMEOUT, p.duration);
    // A null mode is stored as an empty string, so it never reaches serialization as null.
    String lastMode = mode == null ? "" : mode;
    DiagnosticsReport updated = readSpeedRecords().append(
        lastMode, sample,
        ((Number) ((Function0) clock).invoke()).longValue());
    writeFileAtomic((File) speedFile, updated.serialize());
    Log.i("Diktant",
        "diag sample samples=" + updated.samples.size() + " measures=" + updated.measures.size());
  }

  @Override public final synchronized void recordOutcome(
      DictationState snap, boolean errorFixer) {
    List events =
        ComponentUtils.getInputFlags(snap, errorFixer);
    // No events means no file write at all.
    if (events.isEmpty()) return;
    writeFileAtomic((File) countersFile,
        loadCounters().add(events, LocalDate.now().toEpochDay()).serialize());
  }

  /**
   * Parses counters.txt. Lines with the expected first field and 3 fields are totals (name,
   * value); those with 4 fields are per-day counts (day, name, value), grouped in a map per day.
   * Unknown outcome names and unparsable numbers are skipped, and a later line for the same key
   * overwrites an earlier one. A missing or unreadable file gives empty maps.
   */
  public final OutcomeStats loadCounters() {
    String text = readText((File) countersFile);
    HashMap totals = new HashMap<>();
    HashMap daily = new HashMap<>();
    Iterator iterator = StringParsing.lines(text).iterator();
    while (iterator.hasNext()) {
      List parts = StringParsing.split((String) iterator.next(), new char[]{'\t'}, 6);
      Outcome kind = null;
      if (Checks.areEqual(parts.get(0), "") && parts.size() == 3) {
        String name = (String) parts.get(1);
        EnumIterator kinds = new EnumIterator(Outcome.ENTRIES);
        while (kinds.hasNext()) {
          Object candidate = kinds.next();
          if (Checks.areEqual(((Outcome) candidate).name(), name)) {
            kind = (Outcome) candidate;
            break;
          }
        }
        if (kind != null) {
          Long value = Numbers.toLongOrNull((String) parts.get(2));
          if (value != null) {
            totals.put(kind, value);
          }
        }
        continue;
      }
      if (Checks.areEqual(parts.get(0), "") && parts.size() == 4) {
        Long day = Numbers.toLongOrNull((String) parts.get(1));
        if (day != null) {
          String name = (String) parts.get(2);
          EnumIterator kinds = new EnumIterator(Outcome.ENTRIES);
          while (kinds.hasNext()) {
            Object candidate = kinds.next();
            if (Checks.areEqual(((Outcome) candidate).name(), name)) {
              kind = (Outcome) candidate;
              break;
            }
          }
          if (kind != null) {
            Object perDay = daily.get(day);
            if (perDay == null) {
              perDay = new HashMap<>();
              daily.put(day, perDay);
            }
            Map dayCounts = (Map) perDay;
            Long value = Numbers.toLongOrNull((String) parts.get(3));
            if (value != null) {
              dayCounts.put(kind, value);
            }
          }
        }
      }
    }
    OutcomeStats stats = new OutcomeStats();
    stats.totals = totals;
    stats.daily = daily;
    return stats;
  }

  /**
   * A missing file reads as "", and an IOException is logged and also gives "", so callers treat
   * both as no data. Any other exception is rethrown.
   */
  public static String readText(File f) {
    try {
      if (f.exists()) {
        return FilesKt.readText(f, TextCharsets.DEFAULT);
      }
      return "";
    } catch (Exception e) {
      if (!(e instanceof IOException)) throw (RuntimeException) e;
      Log.w("Diktant", "diag read failed ".concat(e.getClass().getSimpleName()));
      return "";
    }
  }

  // Строки из 8 полей — замеры, из 7 — сэмплы скорости.
  public final DiagnosticsReport readSpeedRecords() {
    String text = readText((File) speedFile);
    ArrayList measures = new ArrayList<>();
    ArrayList samples = new ArrayList<>();
    Iterator iterator = StringParsing.lines(text).iterator();
    String lastMode = null;
    while (true) {
      if (!iterator.hasNext()) {
        return new DiagnosticsReport(ListUtils.trimTo(measures, 7), samples, lastMode);
      }
      List parts = StringParsing.split((String) iterator.next(), new char[]{'\t'}, 6);
      if (Checks.areEqual(parts.get(0), "") && parts.size() == 8) {
        Long timestamp = Numbers.toLongOrNull((String) parts.get(1));
        if (timestamp != null) {
          long timestampValue = timestamp;
          String mode = (String) parts.get(2);
          Long ppm = Numbers.toLongOrNull((String) parts.get(3));
          if (ppm != null) {
            long ppmValue = ppm;
            Long thermal = Numbers.toLongOrNull((String) parts.get(4));
            Long power = Numbers.toLongOrNull((String) parts.get(5));
            Integer count = Numbers.toIntOrNull((String) parts.get(6));
            if (count != null) {
              int countValue = count;
              Long duration = Numbers.toLongOrNull((String) parts.get(7));
              if (duration != null) {
                long durationValue = duration;
                measures.add(new DiskSample(timestampValue, mode, ppmValue, thermal, power,
                    countValue, durationValue));
              }
            }
          }
        }
        continue;
      }
      if (Checks.areEqual(parts.get(0), "") && parts.size() == 7) {
        Long ppm = Numbers.toLongOrNull((String) parts.get(2));
        if (ppm != null) {
          long ppmValue = ppm;
          Long thermal = Numbers.toLongOrNull((String) parts.get(3));
          Long power = Numbers.toLongOrNull((String) parts.get(4));
          boolean timeout = Checks.areEqual(parts.get(5), "1");
          Long duration = Numbers.toLongOrNull((String) parts.get(6));
          if (duration != null) {
            long durationValue = duration;
            samples.add(new SpeedSample(ppmValue, thermal, power, timeout, durationValue));
            lastMode = (String) parts.get(1);
          }
        }
      }
    }
  }

  /**
   * Passes each value of the map in dir to ValueHandler.handle, in HashMap iteration order.
   */
  public final void visitValues() {
    for (Object o : ((HashMap) dir).values()) {
      ValueHandler.handle(o);
    }
  }

  /**
   * Like visitValues, and also returns the handled values in a new list; the map itself is not
   * changed here.
   */
  public final ArrayList drainEntries() {
    ArrayList list = new ArrayList<>();
    for (Object o : ((HashMap) dir).values()) {
      ValueHandler.handle(o);
      list.add(o);
    }
    return list;
  }

  /**
   * The emptiness check runs without the lock as a fast path that returns the shared immutable
   * empty list. The copy is made while holding the list's monitor, so writers that lock the same
   * list cannot change it mid-copy.
   */
  public final List snapshot() {
    if (((ArrayList) clock).isEmpty()) {
      return Collections.EMPTY_LIST;
    }
    ArrayList list;
    synchronized ((ArrayList) clock) {
      list = new ArrayList<>((ArrayList) clock);
    }
    return list;
  }

  /**
   * Looks up the wrapper for mode by identity in the list and creates one only when none matches.
   * Each mode then keeps one wrapper for as long as it stays in the list, and nothing shown
   * removes it.
   */
  public final CallbackActionMode getActionModeWrapper(ActionModeBase mode) {
    ArrayList wrappers = (ArrayList) speedFile;
    int size = wrappers.size();
    for (int i = 0; i < size; i++) {
      CallbackActionMode wrapper = (CallbackActionMode) wrappers.get(i);
      if (wrapper != null && wrapper.actionMode == mode) {
        return wrapper;
      }
    }
    Context context = (Context) dir;
    CallbackActionMode wrapper = new CallbackActionMode();
    wrapper.context = context;
    wrapper.actionMode = mode;
    // Orders the wrapper's field writes before it is added where other code can reach it.
    VarHandle.storeStoreFence();
    wrappers.add(wrapper);
    return wrapper;
  }

  /**
   * Hands the callback the cached wrapper for mode, so it sees the same wrapper object on every
   * call.
   */
  public final boolean onActionItemClicked(ActionModeBase mode, MenuItem item) {
    return ((ActionMode.Callback) clock).onActionItemClicked(getActionModeWrapper(mode),
        item);
  }

  public final boolean onCreateActionMode(ActionModeBase mode, Menu menu) {
    ActionMode.Callback callback = (ActionMode.Callback) clock;
    CallbackActionMode wrapper = getActionModeWrapper(mode);
    // Menu wrappers are cached per platform Menu, so repeated create calls reuse one MenuWrapper.
    ArrayMap menus = (ArrayMap) countersFile;
    Menu wrapped = (Menu) menus.getOrDefault(menu, null);
    if (wrapped == null) {
      wrapped = new MenuWrapper((Context) dir, menu);
      menus.put(menu, wrapped);
    }
    return callback.onCreateActionMode(wrapper, wrapped);
  }

  // Пишет во временный файл рядом и переименовывает его поверх целевого.
  public final void writeFileAtomic(File f, String content) {
    File directory = (File) dir;
    try {
      directory.mkdirs();
      File tmp = new File(directory, f.getName() + ".tmp");
      FilesKt.writeText(tmp, content, TextCharsets.DEFAULT);
      if (!tmp.renameTo(f)) {
        Log.w("Diktant", "diag write failed rename");
      }
    } catch (Exception e) {
      if (!(e instanceof IOException)) throw (RuntimeException) e;
      Log.w("Diktant", "diag write failed ".concat(e.getClass().getSimpleName()));
    }
  }
}
