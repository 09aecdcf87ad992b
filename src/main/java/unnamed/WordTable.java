package unnamed;

import java.util.HashMap;

/**
 * The English number-word table that EnglishNumberParser fills and then freezes (Kotlin's map
 * builder): {@code entryCount} counts the words, and once {@code isReadOnly} is set nothing may
 * be put.
 */
public final class WordTable extends HashMap<String, ValueHolder> {
    public static final WordTable EMPTY = new WordTable(0);

    public boolean isReadOnly;
    public int entryCount;

    static {
        EMPTY.isReadOnly = true;
    }

    public WordTable(int capacity) {
        super(capacity);
    }

    /** Throws UnsupportedOperationException once the table is frozen. */
    public void checkIsMutable() {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public ValueHolder put(String word, ValueHolder value) {
        checkIsMutable();
        ValueHolder previous = super.put(word, value);
        entryCount = size();
        return previous;
    }
}
