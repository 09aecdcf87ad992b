package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Russian numeral table (NumeralProvider kind 3, built on first use) and the functions around
 * it: filling the table, and reading a run of number words as digits.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class DictionaryHolder {
    /** Normalized word form to its NumeralEntry. */
    public static final LazyValue numberWords = MathUtils.lazy(new NumeralProvider((byte) 3));

    private DictionaryHolder() {
    }

    /** Files each form (under its normalized key) as the given place and value. */
    public static void addEntries(Map map, NumberScale scale, int value, String... forms) {
        for (String form : forms) {
            NumeralEntry entry = new NumeralEntry();
            entry.scale = scale;
            entry.value = value;
            map.put(TextNormalizerHolder.normalizeKey(form), entry);
        }
    }

    /** Files the stem with each ending, e.g. "перв" + "ого", as the given place and value. */
    public static void addUnitEntry(List endings, Map map, NumberScale scale, int value, String stem) {
        for (Object ending : endings) {
            addEntries(map, scale, value, stem + ending);
        }
    }

    private static boolean startsSmall(NumeralEntry entry) {
        NumberScale scale = entry.scale;
        return scale == NumberScale.UNIT || scale == NumberScale.TEEN || scale == NumberScale.TEN
                || scale == NumberScale.HUNDRED;
    }

    /**
     * The digits of a run of number words (token keys), or null when a word is not a number word.
     * Each number is read as hundreds, tens and units under falling scales ("две тысячи двадцать
     * четыре" = 2024); words that do not continue the number start the next one, and the numbers
     * are written one after another ("двадцать двадцать" = "2020").
     */
    public static String joinWords(List words) {
        Map table = (Map) numberWords.getValue();
        ArrayList entries = new ArrayList(words.size());
        for (Object word : words) {
            NumeralEntry entry = (NumeralEntry) table.get(word);
            if (entry == null) {
                return null;
            }
            entries.add(entry);
        }
        StringBuilder digits = new StringBuilder();
        int i = 0;
        int n = entries.size();
        while (i < n) {
            if (((NumeralEntry) entries.get(i)).scale == NumberScale.ZERO) {
                digits.append('0');
                i++;
                continue;
            }
            int start = i;
            long total = 0L;
            long lastScale = Long.MAX_VALUE;
            while (i < n) {
                long small = 0L;
                boolean any = false;
                NumeralEntry entry = (NumeralEntry) entries.get(i);
                if (entry.scale == NumberScale.HUNDRED) {
                    small += entry.value;
                    any = true;
                    entry = ++i < n ? (NumeralEntry) entries.get(i) : null;
                }
                if (entry != null && entry.scale == NumberScale.TEN) {
                    small += entry.value;
                    any = true;
                    entry = ++i < n ? (NumeralEntry) entries.get(i) : null;
                    if (entry != null && entry.scale == NumberScale.UNIT) {
                        small += entry.value;
                        entry = ++i < n ? (NumeralEntry) entries.get(i) : null;
                    }
                } else if (entry != null && (entry.scale == NumberScale.UNIT || entry.scale == NumberScale.TEEN)) {
                    small += entry.value;
                    any = true;
                    entry = ++i < n ? (NumeralEntry) entries.get(i) : null;
                }
                boolean scaled = entry != null && (entry.scale == NumberScale.THOUSAND
                        || entry.scale == NumberScale.MILLION) && entry.value < lastScale;
                if (!scaled) {
                    total += small;
                    break;
                }
                total += (any ? small : 1L) * entry.value;
                lastScale = entry.value;
                i++;
                if (i >= n || !startsSmall((NumeralEntry) entries.get(i))) {
                    break;
                }
            }
            if (i == start) {
                return null;
            }
            digits.append(total);
        }
        return digits.toString();
    }
}
