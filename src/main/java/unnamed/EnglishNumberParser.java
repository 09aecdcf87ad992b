/*
 * Turns a list of English number words into digit strings. Each word is looked up in a fixed table
 * that tags it with a kind, a value and an ordinal flag. parseNumbers then walks the tagged tokens
 * left to right and emits one digit string per piece it recognises, and join concatenates those
 * pieces. parseSmallNumber reads values below one hundred, and the default branch of parseNumbers
 * builds hundreds and scale groups on top of it. The table and the negation set are built once in
 * the static initializer and shared by every caller.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Holds no instance state; INSTANCE only exposes the static table and set through the WordStore
 * methods.
 */
public final class EnglishNumberParser implements WordStore {
    public static final EnglishNumberParser INSTANCE = new EnglishNumberParser();

    /**
     * Maps each recognised word to its ValueHolder; an ordinal form carries the same kind and
     * value as its cardinal form and differs only in the flag.
     */
    public static final WordTable WORDS;
    public static final Set NEGATIONS;

    static {
        WordTable table = new WordTable(8);
        WordKind zero = WordKind.ZERO;
        // "oh" and "nought" get the same entry as "zero"; parseNumbers rejects an input that is a
        // lone "oh".
        table.put("zero", new ValueHolder(zero, 0L, false));
        table.put("oh", new ValueHolder(zero, 0L, false));
        table.put("nought", new ValueHolder(zero, 0L, false));

        Iterator units = ListFactory.listOf(new String[]{"one", "two", "three", "four", "five", "six", "seven",
                "eight", "nine"}).iterator();
        // The index counts from 0, so each word gets index + 1: "one" maps to 1 and "nine" to 9.
        int index = 0;
        while (units.hasNext()) {
            String word = (String) units.next();
            table.put(word, new ValueHolder(WordKind.UNIT, index + 1L, false));
            index++;
        }

        Iterator unitOrdinals = ListFactory.listOf(new String[]{"first", "second", "third", "fourth", "fifth",
                "sixth", "seventh", "eighth", "ninth"}).iterator();
        index = 0;
        while (unitOrdinals.hasNext()) {
            String word = (String) unitOrdinals.next();
            // The ordinals are listed in the same order as the units, so "first" maps to 1 and
            // "ninth" to 9, each with the ordinal flag set.
            table.put(word, new ValueHolder(WordKind.UNIT, index + 1L, true));
            index++;
        }

        Iterator teens = ListFactory.listOf(new String[]{"ten", "eleven", "twelve", "thirteen", "fourteen",
                "fifteen", "sixteen", "seventeen", "eighteen", "nineteen"}).iterator();
        index = 0;
        while (teens.hasNext()) {
            String word = (String) teens.next();
            // Values run from 10 upward: "ten" maps to 10 and "nineteen" to 19.
            table.put(word, new ValueHolder(WordKind.TEEN, index + 10L, false));
            index++;
        }

        Iterator teenOrdinals = ListFactory.listOf(new String[]{"tenth", "eleventh", "twelfth", "thirteenth",
                "fourteenth", "fifteenth", "sixteenth", "seventeenth", "eighteenth", "nineteenth"}).iterator();
        index = 0;
        while (teenOrdinals.hasNext()) {
            String word = (String) teenOrdinals.next();
            table.put(word, new ValueHolder(WordKind.TEEN, index + 10L, true));
            index++;
        }

        // Tens start at twenty, so the value is (index + 2) * 10
        Iterator tens = ListFactory.listOf(new String[]{"twenty", "thirty", "forty", "fifty", "sixty", "seventy",
                "eighty", "ninety"}).iterator();
        index = 0;
        while (tens.hasNext()) {
            String word = (String) tens.next();
            table.put(word, new ValueHolder(WordKind.TEN, (index + 2) * 10L, false));
            index++;
        }

        Iterator tenOrdinals = ListFactory.listOf(new String[]{"twentieth", "thirtieth", "fortieth", "fiftieth",
                "sixtieth", "seventieth", "eightieth", "ninetieth"}).iterator();
        index = 0;
        while (tenOrdinals.hasNext()) {
            String word = (String) tenOrdinals.next();
            table.put(word, new ValueHolder(WordKind.TEN, (index + 2) * 10L, true));
            index++;
        }

        WordKind hundred = WordKind.HUNDRED;
        table.put("hundred", new ValueHolder(hundred, 100L, false));
        table.put("hundredth", new ValueHolder(hundred, 100L, true));
        WordKind scale = WordKind.SCALE;
        table.put("thousand", new ValueHolder(scale, 1000L, false));
        table.put("thousandth", new ValueHolder(scale, 1000L, true));
        table.put("million", new ValueHolder(scale, 1000000L, false));
        table.put("billion", new ValueHolder(scale, 1000000000L, false));
        WordKind repeat = WordKind.REPEAT;
        // The value of a repeat word is the number of times parseNumbers writes out the digit that
        // follows it.
        table.put("double", new ValueHolder(repeat, 2L, false));
        table.put("triple", new ValueHolder(repeat, 3L, false));
        // The value of "and" is never read; "and" only acts as a connector between a hundred or
        // scale word and a following number word.
        table.put("and", new ValueHolder(WordKind.AND, 0L, false));

        // Freeze the table; an empty one is replaced by the shared empty instance
        table.checkIsMutable();
        table.isReadOnly = true;
        if (table.entryCount <= 0) {
            table = WordTable.EMPTY;
        }
        WORDS = table;
        // These words are not in WORDS; getWords is the only place that returns them.
        NEGATIONS = SetFactory.setOf(new String[]{"not", "no", "never", "nor", "t"});
    }

    /**
     * Reads a unit, a teen or a ten (optionally followed by a unit) starting at {@code start}.
     * Returns (value, number of tokens used, is ordinal) or null.
     */
    public static Triple parseSmallNumber(ArrayList tokens, int start) {
        // getOrNull yields null when start is at or past the end, so reading beyond the tokens
        // returns null instead of throwing.
        ValueHolder token = (ValueHolder) ListUtils.getOrNull(tokens, start);
        if (token == null) {
            return null;
        }
        long value = token.value;
        boolean exp = token.isOrdinal;
        int total;
        // Any other kind (zero, hundred, scale, repeat, and) returns null, so a small number must
        // begin with a unit, teen or ten.
        switch (token.kind) {
            case UNIT:
            case TEEN:
                total = 1;
                break;
            case TEN:
                ValueHolder next = (ValueHolder) ListUtils.getOrNull(tokens, start + 1);
                // A ten absorbs a following unit only when the ten is not itself ordinal. For
                // example, "thirty fifth" gives (35, 2, true), while "thirtieth five" gives (30,
                // 1, true) and leaves "five" for the next read.
                if (exp || (next != null ? next.kind : null) != WordKind.UNIT) {
                    total = 1;
                } else {
                    value += next.value;
                    total = 2;
                    exp = next.isOrdinal;
                }
                break;
            default:
                return null;
        }
        return new Triple(value, total, exp);
    }

    /**
     * True only for unit, teen and ten tokens, so a null token, a zero, a hundred or a scale word
     * counts as no number word here.
     */
    public static boolean isNumberWord(ValueHolder token) {
        if (token != null) {
            WordKind kind = token.kind;
            if (kind == WordKind.UNIT || kind == WordKind.TEEN || kind == WordKind.TEN) {
                return true;
            }
        }
        return false;
    }

    public static ArrayList parseNumbers(ArrayList words) {
        // An empty list is rejected at once, so the last-token check below always has a token to
        // read.
        if (words.isEmpty()) {
            return null;
        }

        ArrayList tokens = new ArrayList(CollectionUtils.sizeOrDefault(words));
        Iterator it = words.iterator();

        while (it.hasNext()) {
            String word = (String) it.next();
            ValueHolder value = WORDS.get(word);
            // One unrecognised word rejects the whole list, not just that word.
            if (value == null) {
                return null;
            }

            tokens.add(value);
        }

        // A lone "oh" is not read as a number
        if (tokens.size() == 1 && Checks.areEqual(words.get(0), "oh")) {
            return null;
        }

        WordKind kind = ((ValueHolder) ListUtils.last(tokens)).kind;
        // A list that ends in "and" or a repeat word is rejected before any piece is built.
        if (kind != WordKind.AND && kind != WordKind.REPEAT) {
            ArrayList result = new ArrayList();

            int offset;
            // offset is the token count of the piece just read and is always at least 1, so the
            // loop moves forward on every pass.
            for (int i = 0; i < tokens.size(); i += offset) {
                ValueHolder token = (ValueHolder) tokens.get(i);
                Pair pair = null;
                // The branches follow the enum position of the kind. Position 0 emits "0" and uses
                // one token, positions 4, 5 and 7 reject the input, and position 6 repeats a
                // digit.
                switch (token.kind.ordinal()) {
                    case 0: {
                        pair = ComponentUtils.newPair("0", 1);
                        break;
                    }
                    case 4:
                    case 5:
                    case 7: {
                        pair = null;
                        break;
                    }
                    case 6: {
                        // "double five" becomes "55"
                        ValueHolder next = (ValueHolder) ListUtils.getOrNull(tokens, i + 1);
                        if (next == null) {
                            break;
                        }

                        // When the next token is not a unit or zero, pair stays null and the whole
                        // parse returns null.
                        if (next.kind == WordKind.UNIT || next.kind == WordKind.ZERO) {
                            String word = String.valueOf(next.value);
                            int amount = (int) token.value;
                            if (amount < 0) {
                                throw new IllegalArgumentException(
                                        "Count 'n' must be non-negative, but was " + amount + ".");
                            }
                            StringBuilder builder = new StringBuilder(word.length() * amount);
                            int count = 1;
                            // The do-while appends the digit exactly amount times. For example,
                            // "triple oh" gives amount 3 and word "0", producing "000" over two
                            // tokens, and a count of 0 produces an empty string.
                            if (1 <= amount) {
                                do {
                                    builder.append(word);
                                } while (count++ != amount);
                            }

                            word = builder.toString();
                            pair = ComponentUtils.newPair(word, 2);
                        }
                        break;
                    }
                    default: {
                        // Reads one full number starting at i. whole accumulates the value, and
                        // smallest holds the last scale applied so that scales must strictly
                        // decrease.
                        int pos = i;
                        long whole = 0L;
                        long smallest = Long.MAX_VALUE;

                        numberBlock:
                        {
                            while (pos < tokens.size()) {
                                Triple small = parseSmallNumber(tokens, pos);
                                Triple triple = null;
                                if (small != null) {
                                    long a = ((Number) small.first).longValue();
                                    int b = small.second.intValue();
                                    Boolean hasHundred = (Boolean) small.third;
                                    int nextPos = pos + b;
                                    // The third element of the triple is the ordinal flag; only a
                                    // non-ordinal small number may be followed by "hundred".
                                    if (!hasHundred) {
                                        ValueHolder next = (ValueHolder) ListUtils.getOrNull(tokens, nextPos);
                                        if ((next != null ? next.kind : null) == WordKind.HUNDRED) {
                                            long hundreds = a * 100L;
                                            int end = nextPos + 1;
                                            // An ordinal "hundredth" ends the group. For example,
                                            // "five hundredth" gives (500, 2, true).
                                            if (next.isOrdinal) {
                                                triple = new Triple(hundreds, end - pos, Boolean.TRUE);
                                            } else {
                                                ValueHolder and = (ValueHolder) ListUtils.getOrNull(tokens, end);
                                                if ((and != null ? and.kind : null) == WordKind.AND) {
                                                    nextPos = end + 1;
                                                    // "and" is consumed only when a number word follows
                                                    // it; otherwise the read stops just before "and".
                                                    if (!isNumberWord((ValueHolder) ListUtils.getOrNull(tokens, nextPos))) {
                                                        nextPos = end;
                                                    }
                                                } else {
                                                    nextPos = end;
                                                }

                                                Triple nested;
                                                if (isNumberWord((ValueHolder) ListUtils.getOrNull(tokens, nextPos))
                                                        && ((ValueHolder) tokens.get(nextPos)).kind != WordKind.HUNDRED) {
                                                    nested = parseSmallNumber(tokens, nextPos);
                                                } else {
                                                    nested = null;
                                                }

                                                if (nested != null) {
                                                    long sum = ((Number) nested.first).longValue() + hundreds;
                                                    int nestedEnd = nested.second.intValue() + nextPos;
                                                    triple = new Triple(sum, nestedEnd - pos, nested.third);
                                                } else {
                                                    // With no number after "hundred", the group covers
                                                    // only the small number and "hundred", so a dangling
                                                    // "and" is not included in the count.
                                                    triple = new Triple(hundreds, end - pos, Boolean.FALSE);
                                                }
                                            }
                                        } else {
                                            triple = new Triple(a, b, hasHundred);
                                        }
                                    } else {
                                        triple = new Triple(a, b, hasHundred);
                                    }
                                }

                                // No small number was found at pos, so the loop ends. If this
                                // happens on the first pass, pos still equals i and the piece
                                // fails.
                                if (triple == null) {
                                    break;
                                }

                                long a = ((Number) triple.first).longValue();
                                int b = triple.second.intValue();
                                boolean hasHundred = (Boolean) triple.third;
                                int nextPos = pos + b;
                                ValueHolder next = (ValueHolder) ListUtils.getOrNull(tokens, nextPos);
                                // A scale word is applied only after a non-ordinal group. For
                                // example, "twentieth thousand" stops at 20 and leaves "thousand"
                                // as the next piece.
                                if (!hasHundred && (next != null ? next.kind : null) == WordKind.SCALE) {
                                    long scale = next.value;
                                    // Scales must decrease, e.g. "two million three thousand"
                                    if (scale < smallest) {
                                        // Worked example for "two hundred and five thousand six":
                                        // the first pass reads 205 over four tokens, meets
                                        // "thousand" (1000 < MAX), and sets whole to 205000. The
                                        // second pass reads 6 and adds it, giving "205006" over
                                        // six tokens.
                                        whole = a * scale + whole;
                                        b++;
                                        int end = b + pos;
                                        // An ordinal scale such as "thousandth" ends the number at
                                        // once and skips the pos check below.
                                        if (next.isOrdinal) {
                                            pair = ComponentUtils.newPair(String.valueOf(whole), end - i);
                                            break numberBlock;
                                        }

                                        ValueHolder and = (ValueHolder) ListUtils.getOrNull(tokens, end);
                                        if ((and != null ? and.kind : null) == WordKind.AND) {
                                            pos = end + 1;
                                            if (!isNumberWord((ValueHolder) ListUtils.getOrNull(tokens, pos))) {
                                                pos = end;
                                            }
                                        } else {
                                            pos = end;
                                        }

                                        // The loop continues only if a number word follows the
                                        // scale, and smallest is updated to that scale for the
                                        // next comparison.
                                        if (isNumberWord((ValueHolder) ListUtils.getOrNull(tokens, pos))) {
                                            smallest = scale;
                                            continue;
                                        }
                                        break;
                                    }
                                }

                                // Reached when no scale follows or the scale is not smaller than
                                // the previous one. For "two thousand three thousand", the second
                                // "thousand" is not below 1000, so the piece is "2003" over three
                                // tokens and "thousand" is left for the next piece.
                                whole += a;
                                pos = nextPos;
                                break;
                            }

                            // A non-zero span means at least one group was read; pos - i is the
                            // number of tokens consumed, including any "and".
                            if (pos != i) {
                                pair = ComponentUtils.newPair(String.valueOf(whole), pos - i);
                            } else {
                                pair = null;
                            }
                        }
                        break;
                    }
                }

                // Any piece that cannot be read rejects the whole list rather than skipping that
                // token.
                if (pair == null) {
                    return null;
                }

                String word = (String) pair.first;
                offset = ((Number) pair.second).intValue();
                result.add(word);
            }

            return result;
        } else {
            return null;
        }
    }

    @Override
    public final boolean isKnown(String word) {
        // True for any word in WORDS, including "oh", "and" and the repeat words.
        return WORDS.containsKey(word);
    }

    @Override
    public final boolean isPending(String word) {
        ValueHolder token = WORDS.get(word);
        WordKind kind = token != null ? token.kind : null;
        // Narrower than isKnown: "and", the repeat words, "oh" and unknown words all give false.
        return kind != null && kind != WordKind.AND && kind != WordKind.REPEAT && !word.equals("oh");
    }

    @Override
    public final String join(ArrayList words) {
        ArrayList numbers = parseNumbers(words);
        // Passes the digit pieces to ListUtils.joinToString with an empty string as the second
        // argument. For example, "double five" gives "55". Any input that parseNumbers rejects
        // gives null.
        return numbers != null ? ListUtils.joinToString(numbers, "", null, 62) : null;
    }

    @Override
    public final Set getWords() {
        // Returns the shared negation set, not the number words.
        return NEGATIONS;
    }
}
