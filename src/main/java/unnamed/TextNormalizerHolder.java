package unnamed;

import java.util.Set;

/**
 * The dictionary's key and parse functions (a Kotlin object) under the name the tokenizer, the
 * numeral table and the word import use; each hands on to DictionaryParser.
 */
@SuppressWarnings("rawtypes")
public final class TextNormalizerHolder {
    public static final TextNormalizerHolder INSTANCE = new TextNormalizerHolder();
    public static final RegexWrapper blankKeyPattern = DictionaryParser.blankKeyA;

    private TextNormalizerHolder() {
    }

    /** The key of a word as the tokenizer stores it: lowercased, "ё" as "е". */
    public static String normalize(String word) {
        return DictionaryParser.normalizeKey(word);
    }

    public static String normalizeKey(String key) {
        return DictionaryParser.normalizeKey(key);
    }

    public static ParseResult parse(String text, Set kinds) {
        return DictionaryParser.parseDictionary(text, kinds);
    }
}
