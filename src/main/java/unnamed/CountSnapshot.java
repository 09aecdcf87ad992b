package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/**
 * The user's part of the word list, as WordDictionary keeps and saves it: the user's own rules
 * (words), my words (built) and the keys of the starter entries switched off (add). serialize
 * writes it as the dictionary TSV that SnapshotParser reads back.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CountSnapshot {
    public final List words;
    public final List built;
    public final Set add;

    public CountSnapshot() {
        this(CollectionsKt.emptyList(), CollectionsKt.emptyList(), SetsKt.emptySet());
    }

    public CountSnapshot(List words, List built, Set add) {
        this.words = words;
        this.built = built;
        this.add = add;
    }

    /** A copy with the given parts; bit 1, 2, 4 of mask keeps state's words, built, add instead. */
    public static CountSnapshot copy(CountSnapshot state, List words, List built, Set add, int mask) {
        return new CountSnapshot((mask & 1) != 0 ? state.words : words, (mask & 2) != 0 ? state.built : built,
                (mask & 4) != 0 ? state.add : add);
    }

    /** The header line, then one line per rule, my word and switched-off key. */
    public String serialize() {
        List lines = new ArrayList();
        lines.add("id\tforms\tto\tkind");
        for (Object word : words) {
            ModelItem rule = (ModelItem) word;
            lines.add(rule.key + "\t" + ListUtils.joinToString(rule.variants, ",", null, 62) + "\t" + rule.text
                    + "\t" + RecognitionState.USER.key);
        }
        for (Object word : built) {
            lines.add("\t\t" + word + "\t" + RecognitionState.MY_WORD.key);
        }
        for (Object key : add) {
            lines.add(key + "\t\t\t" + RecognitionState.OFF.key);
        }
        return ListUtils.joinToString(lines, "\n", null, 62) + "\n";
    }
}
