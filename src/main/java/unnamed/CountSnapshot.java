package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

/**
 * The user's part of the word list, as WordDictionary keeps and saves it: the user's own rules
 * (words), my words (built) and the keys of the starter entries switched off (add). serialize
 * writes it as the dictionary TSV that SnapshotParser reads back.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CountSnapshot {
    public final List<ModelItem> words;
    public final List<String> built;
    public final Set<String> add;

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

    /**
     * Adds text (trimmed) to my words. Refused when it is blank, or when my words hold it already
     * (compared by dictionary key, so case and "ё"/"е" don't matter).
     */
    public Result addWord(String text) {
        String word = text.trim();
        if (word.isEmpty()) {
            return new Refused(StatusType.BLANK);
        }
        String key = DictionaryParser.normalizeKey(word);
        for (String known : built) {
            if (DictionaryParser.normalizeKey(known).equals(key)) {
                return new Refused(StatusType.DUPLICATE);
            }
        }
        return new Success(new CountSnapshot(words, CollectionsKt.plus(built, word), add));
    }

    /** An id for a new rule of the user: "u" and one more than the highest such number in use. */
    public String nextId() {
        int highest = 0;
        for (ModelItem rule : words) {
            String id = rule.key;
            if (id != null && id.length() > 1 && id.charAt(0) == 'u') {
                Integer n = StringsKt.toIntOrNull(id.substring(1));
                if (n != null && n > highest) {
                    highest = n;
                }
            }
        }
        return "u" + (highest + 1);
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
