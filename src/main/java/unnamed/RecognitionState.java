package unnamed;

import java.util.List;
import java.util.Locale;

import kotlin.collections.ArraysKt;

/**
 * The kind of a word-list entry, named in the kind column of the dictionary TSV: starter brand,
 * IT and stop entries, the user's own rules, my words, and starter entries the user switched off.
 * The order is the one the code ranks by (SortComparator: USER before STOP before the rest).
 */
public enum RecognitionState {
    BRAND,
    IT,
    STOP,
    USER,
    MY_WORD,
    OFF;

    /** Every kind, in order. */
    @SuppressWarnings("rawtypes")
    public static final List entries = ArraysKt.asList(values());
    /** The enum's Kotlin companion object; nothing in it is read. */
    public static final Object companion = new Object();

    /** The kind as the TSV names it. */
    public final String key = name().toLowerCase(Locale.ROOT);
}
