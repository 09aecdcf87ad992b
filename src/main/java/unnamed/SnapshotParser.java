package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Reads the user's word file (the TSV that CountSnapshot.serialize writes) back into a snapshot:
 * the file goes through the dictionary parser, and each entry that passes its checks lands by kind
 * among the rules, my words or the switched-off keys.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class SnapshotParser {
    private SnapshotParser() {
    }

    public static CountSnapshot parse(String text) {
        ParseResult parsed = DictionaryParser.parseDictionary(text, CollectionUtils.toSet(RecognitionState.entries));
        List rules = new ArrayList();
        List myWords = new ArrayList();
        LinkedHashSet off = new LinkedHashSet();
        for (Object entry : parsed.items) {
            ModelItem item = (ModelItem) entry;
            if (item.kind == RecognitionState.MY_WORD) {
                myWords.add(item.text);
            } else if (item.kind == RecognitionState.OFF) {
                off.add(item.key);
            } else {
                rules.add(item);
            }
        }
        return new CountSnapshot(rules, myWords, off);
    }
}
