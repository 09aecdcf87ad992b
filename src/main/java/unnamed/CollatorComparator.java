package unnamed;

import java.text.Collator;
import java.util.Comparator;

/** Orders ItemEntry rows by their label (text) with the collator of a language. */
public final class CollatorComparator implements Comparator {
    public Collator collator;

    @Override
    public int compare(Object left, Object right) {
        return collator.compare(((ItemEntry) left).text, ((ItemEntry) right).text);
    }
}
