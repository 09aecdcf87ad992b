/*
 * Aligns an input text against an expected text with a weighted edit-distance table, then rebuilds
 * the expected text while keeping input words that the alignment cannot justify replacing. compare
 * is the only entry point. It tokenizes both strings and precomputes n-gram candidates (through
 * buildNgramCandidates) and number candidates (through the wordStore). It then fills the cost
 * table through relax, walks the cheapest path back, rejects deletions it cannot explain, groups
 * the steps into spans and writes the output. The static phrase lists and symbol map feed only the
 * deletion checks, and the three provider fields must be assigned before compare runs because it
 * reads each of them.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

/**
 * Instances hold only the three providers; every table and list in compare is local to one call,
 * so calls share only what the providers return and the static tables built once at class load.
 */
public final class WordCorrectionAligner {
    /**
     * Tested against single input tokens in the deletion check: a deleted token it matches is
     * accepted at once, and tokens it matches are stepped over when looking for a repeated
     * neighbour.
     */
    public static final RegexWrapper re3;
    /**
     * Each element is one phrase split on spaces into a word list; a deleted input token is
     * accepted when it lies inside an occurrence of one of these lists that fits wholly within the
     * deleted run.
     */
    public static final ArrayList hesitationPhrases;
    /**
     * Maps a word to the symbol character it names; when a deleted word follows a NUMBER step, the
     * first entry in iteration order whose key is a prefix of the word is chosen, so "percents" is
     * caught by "percent".
     */
    public static final Map spokenSymbols;
    /**
     * Word lists that, found inside a run of pure deletions after its first token, let the whole
     * run be dropped as a self-correction.
     */
    public static final ArrayList retractionPhrases;
    /**
     * Its value is cast to AppState and supplies the whitelist phrases, the rule map and the word
     * set that blocks cross-script changes; read once per compare call.
     */
    public ValueSupplier configProvider;
    /**
     * Its value is read as a number and passed to every similarityScore call as the threshold.
     */
    public StatSupplier costProvider;
    /**
     * Its value is a set of input words whose deletion is never applied; they stay in the output.
     */
    public StatSupplier ignoreSetProvider;

    static {
        // The same character is shared by two map entries, so both words map to the percent sign.
        Character percent = '%';
        re3 = new RegexWrapper("");
        Iterable hesitationSource = ListFactory.listOf(new String[]{"", "",
                "", "", "",
                "", "",
                "", "", "", "", "", "",
                "", "", ""});
        // Preallocated to the phrase count so the list does not grow while filling.
        ArrayList hesitationList = new ArrayList<>(IterableUtils.sizeOrDefault(hesitationSource));
        for (String phrase : (Iterable<String>) hesitationSource) {
            // Each phrase becomes a list of space-separated words, so multi-word phrases are
            // matched token by token against the input keys.
            hesitationList.add(StringUtils.split(phrase, new char[]{' '}, 6));
        }
        hesitationPhrases = hesitationList;
        // Entries pair a word with the symbol character checked for in the expected text near a
        // matched number.
        spokenSymbols = MapFactory.mapOf(PairUtils.to("", percent), PairUtils.to("percent", percent),
                PairUtils.to("dollar", '$'));
        Iterable retractionSource = ListFactory.listOf(new String[]{"", "",
                "\u0442\u043e \u0435\u0441\u0442\u044c", "",
                "", "", "sorry", "i mean", "actually", "rather", "scratch that"});
        // Built the same way as the hesitation list: one word list per phrase.
        ArrayList retractionList = new ArrayList<>(IterableUtils.sizeOrDefault(retractionSource));
        for (String phrase : (Iterable<String>) retractionSource) {
            retractionList.add(StringUtils.split(phrase, new char[]{' '}, 6));
        }
        retractionPhrases = retractionList;
    }

    /**
     * Lowers cost[i][j] to newCost and records the step that produced it, only when strictly
     * cheaper; on a tie the first offer wins, so MATCH beats an equally cheap DELETE offered later
     * from the same cell.
     */
    public static final void relax(double[][] cost, Step[][] from, int i, int j, double newCost, Step step) {
        double[] row = cost[i];
        if (newCost < row[j]) {
            row[j] = newCost;
            from[i][j] = step;
        }
    }

    // For every token position, the n-grams of length 1..3 joined only by blanks or "-" (index 0 stays null).
    public static ArrayList buildNgramCandidates(String input, ArrayList tokens) {
        // Each input token position yields one inner list, so the result is indexed by start
        // token.
        Progression starts = ListHelpers.indices(tokens);
        ArrayList result = new ArrayList<>(IterableUtils.sizeOrDefault(starts));
        Iterator startIterator = starts.iterator();
        while (true) {
            // The iterator from a Progression is read through its hasMore flag and nextInt, the
            // same cursor pattern used throughout compare.
            IndexRangeIterator startCursor = (IndexRangeIterator) startIterator;
            if (!startCursor.hasMore) {
                return result;
            }
            int start = startCursor.nextInt();
            // Sizes 0 to 3 inclusive give four entries, so an n-gram's length equals its index in
            // the inner list.
            Progression sizes = new ClosedIntRange(0, 3, 1);
            ArrayList candidates = new ArrayList<>(IterableUtils.sizeOrDefault(sizes));
            Iterator sizeIterator = sizes.iterator();
            while (true) {
                IndexRangeIterator sizeCursor = (IndexRangeIterator) sizeIterator;
                if (!sizeCursor.hasMore) {
                    break;
                }
                int size = sizeCursor.nextInt();
                ParsedPathData parsedPathData;
                found: {
                    rejected: {
                        if (size != 0) {
                            // end is exclusive, so the n-gram covers tokens start to end - 1.
                            int end = size + start;
                            // An n-gram running past the last token is rejected and stored as
                            // null.
                            if (end <= tokens.size()) {
                                // Each gap between consecutive tokens must be exactly "-" or a
                                // non-empty run of spaces, tabs or no-break spaces; an empty gap
                                // or any other character rejects the n-gram, so "e-mail" qualifies
                                // but "a,b" does not.
                                gaps: for (int i = start + 1; i < end; i++) {
                                    // The gap is the raw text between the previous token's end
                                    // offset and this token's start offset.
                                    String between = input.substring(((Token) tokens.get(i - 1)).end, ((Token) tokens.get(i)).start);
                                    if (!between.equals("-")) {
                                        if (between.length() > 0) {
                                            int k = 0;
                                            while (true) {
                                                if (k >= between.length()) {
                                                    continue gaps;
                                                }
                                                char ch = between.charAt(k);
                                                if (ch != ' ' && ch != '\t' && ch != '\u00a0') {
                                                    break;
                                                }
                                                k++;
                                            }
                                        }
                                        // Reached for an empty gap or a non-blank character, which
                                        // leaves the candidate null.
                                        break rejected;
                                    }
                                }
                                // items collects the keys of the covered tokens in order; compare
                                // matches these against rule keys and whitelist token lists.
                                Progression range = RangeCharUtils.until(start, end);
                                ArrayList items = new ArrayList<>(IterableUtils.sizeOrDefault(range));
                                Iterator rangeIterator = range.iterator();
                                while (true) {
                                    IndexRangeIterator rangeCursor = (IndexRangeIterator) rangeIterator;
                                    if (!rangeCursor.hasMore) {
                                        break;
                                    }
                                    items.add(((Token) tokens.get(rangeCursor.nextInt())).key);
                                }
                                int nameStart = ((Token) tokens.get(start)).start;
                                // name is the raw text from the first token's start to the last
                                // token's end, separators included, so the tokens "e" and "mail"
                                // give "e-mail".
                                String ngramName = input.substring(nameStart, ((Token) tokens.get(end - 1)).end);
                                parsedPathData = new ParsedPathData();
                                parsedPathData.items = items;
                                parsedPathData.name = ngramName;
                                // The handler is computed on first use from this n-gram; compare
                                // compares its value with PhoneticEncoder.encode output, so the
                                // encoding runs only for n-grams that reach a similarity check.
                                PhoneticEncoder initializer = new PhoneticEncoder();
                                initializer.arg = parsedPathData;
                                // The fence keeps the stores above from being reordered after the
                                // stores that follow, so the data is filled before it becomes
                                // reachable through the lazy value.
                                VarHandle.storeStoreFence();
                                LazyValue lazyValue = new LazyValue();
                                lazyValue.initializer = initializer;
                                lazyValue.value = kotlin.UNINITIALIZED_VALUE.INSTANCE;
                                parsedPathData.handler = lazyValue;
                                VarHandle.storeStoreFence();
                                break found;
                            }
                        }
                    }
                    // Size 0, an overrun or a rejected gap all land here.
                    parsedPathData = null;
                }
                candidates.add(parsedPathData);
            }
            result.add(candidates);
        }
    }

    /**
     * Scans backward from the last character, skipping spaces and characters of the first set
     * given to StringUtils.contains. It returns true when the scan runs off the start (an empty or
     * fully skippable builder) or stops on a character of the second set, and false on any other
     * character. compare uses the answer to decide whether the next written word gets a capital.
     */
    public static boolean endsWithBreak(StringBuilder builder) {
        int i = builder.length() - 1;
        while (i >= 0) {
            if (builder.charAt(i) == ' ' || StringUtils.contains("", builder.charAt(i))) {
                i--;
                continue;
            }
            if (!StringUtils.contains("", builder.charAt(i))) {
                return false;
            }
            break;
        }
        return true;
    }

    /**
     * Returns the rebuilt text with a count of changed spans and a count of kept runs; when the
     * date words differ or a deletion cannot be explained, it returns the input unchanged with
     * counts 0 and 1.
     */
    public final AlignResult compare(String input, String expected, WordStore wordStore) {
        // getClass throws NullPointerException for a null argument, so both texts are rejected
        // before any work.
        input.getClass();
        expected.getClass();
        ArrayList inputTokens = CommonUtils.tokenizeWords(input);
        ArrayList expectedTokens = CommonUtils.tokenizeWords(expected);
        // With no expected tokens there is nothing to align: the input is returned, with a kept
        // count of 1 if it has tokens and 0 otherwise.
        if (expectedTokens.isEmpty()) {
            return new AlignResult(input, 0, !inputTokens.isEmpty() ? 1 : 0);
        }
        HashSet inputDateWords = DateWordMatcher.findDateWords(input);
        HashSet expectedDateWords = DateWordMatcher.findDateWords(expected);
        // Rejects when the input lacks any date word of the expected text, or when the input has
        // date words and the expected text has none; for example, input with no date words against
        // an expected text with one fails containsAll.
        if (!inputDateWords.containsAll(expectedDateWords) || (!inputDateWords.isEmpty() && expectedDateWords.isEmpty())) {
            return new AlignResult(input, 0, 1);
        }
        int sizeValue = inputTokens.size();
        int size2 = expectedTokens.size();
        // Both providers are read once here, so a change in their values during the loop has no
        // effect on this call.
        AppState whiteList = (AppState) this.configProvider.getValue();
        double similarityThreshold = ((Number) this.costProvider.getValue()).doubleValue();
        Iterable whiteListValues = whiteList.values;
        ArrayList phrases = new ArrayList<>(IterableUtils.sizeOrDefault(whiteListValues));
        // Each whitelist entry is turned into a Phrase with its token keys, its phonetic encoding
        // and its letter count, for the CHANGE check below.
        for (String element : (Iterable<String>) whiteListValues) {
            ArrayList elementTokens = CommonUtils.tokenizeWords(element);
            ArrayList tokenKeys = new ArrayList<>(IterableUtils.sizeOrDefault(elementTokens));
            int tokenCount = elementTokens.size();
            int t = 0;
            while (t < tokenCount) {
                Object o = elementTokens.get(t);
                t++;
                tokenKeys.add(((Token) o).key);
            }
            String phonetic = PhoneticEncoder.encode(element);
            int letterCount = 0;
            // Letters are counted over the whole entry text, not per token, so "New-York" counts
            // 7.
            for (int t2 = 0; t2 < element.length(); t2++) {
                if (Character.isLetter(element.charAt(t2))) {
                    letterCount++;
                }
            }
            Phrase phrase = new Phrase();
            phrase.tokens = tokenKeys;
            phrase.phonetic = phonetic;
            phrase.letterCount = letterCount;
            VarHandle.storeStoreFence();
            phrases.add(phrase);
        }
        // The tables are indexed by tokens consumed: cost[i][j] is the cheapest way to align the
        // first i input tokens with the first j expected tokens.
        int rows = sizeValue + 1;
        double[][] cost = new double[rows][];
        for (int i = 0; i < rows; i++) {
            int columns = size2 + 1;
            double[] row = new double[columns];
            for (int j = 0; j < columns; j++) {
                // Double.MAX_VALUE marks a cell no step has reached yet; the main loop skips such
                // cells.
                row[j] = Double.MAX_VALUE;
            }
            cost[i] = row;
        }
        Step[][] from = new Step[rows][];
        for (int i2 = 0; i2 < rows; i2++) {
            from[i2] = new Step[size2 + 1];
        }
        // Aligning nothing with nothing costs nothing; every other cell is reached from here.
        cost[0][0] = 0.0;
        ArrayList ngramsA = buildNgramCandidates(input, inputTokens);
        ArrayList ngramsB = buildNgramCandidates(expected, expectedTokens);

        // Number phrases spelled out in the input, keyed by their length in tokens.
        Progression inputIndices = ListHelpers.indices(inputTokens);
        // One list per input start position, each holding (token count, joined string) pairs.
        ArrayList aEntries = new ArrayList<>(IterableUtils.sizeOrDefault(inputIndices));
        Iterator inputIndexIterator = inputIndices.iterator();
        while (true) {
            IndexRangeIterator inputCursor = (IndexRangeIterator) inputIndexIterator;
            if (!inputCursor.hasMore) {
                break;
            }
            int aStart = inputCursor.nextInt();
            ArrayList entries = new ArrayList<>();
            int gapLength = 0;
            while (true) {
                int aEnd = aStart + gapLength;
                // A run stops at the last token, after 12 tokens, or at the first token whose key
                // wordStore.isKnown rejects.
                if (aEnd >= inputTokens.size() || gapLength >= 12 || !wordStore.isKnown(((Token) inputTokens.get(aEnd)).key)) {
                    break;
                }
                gapCheck: {
                    // From the second token on, the gap before it must be non-empty and made only
                    // of spaces, commas, hyphens or no-break spaces; an empty gap or any other
                    // character stops the run without adding this token.
                    if (gapLength > 0) {
                        String gap = input.substring(((Token) inputTokens.get(aEnd - 1)).end, ((Token) inputTokens.get(aEnd)).start);
                        if (gap.length() > 0) {
                            int k = 0;
                            while (true) {
                                if (k >= gap.length()) {
                                    break gapCheck;
                                }
                                char ch = gap.charAt(k);
                                if (ch != ' ' && ch != ',' && ch != '-' && ch != '\u00a0') {
                                    break;
                                }
                                k++;
                            }
                        }
                        break;
                    }
                }
                // Every prefix of the run is offered to wordStore.join; for "twenty five" lengths
                // 1 and 2 both get an entry when join returns non-null for them.
                gapLength++;
                Progression joinedRange = RangeCharUtils.until(aStart, aStart + gapLength);
                ArrayList joinedKeys = new ArrayList<>(IterableUtils.sizeOrDefault(joinedRange));
                Iterator joinedIterator = joinedRange.iterator();
                while (true) {
                    IndexRangeIterator joinedCursor = (IndexRangeIterator) joinedIterator;
                    if (!joinedCursor.hasMore) {
                        break;
                    }
                    joinedKeys.add(((Token) inputTokens.get(joinedCursor.nextInt())).key);
                }
                String joinedAItem = wordStore.join(joinedKeys);
                // A null from join means this prefix reads as no value, but longer prefixes are
                // still tried.
                if (joinedAItem != null) {
                    entries.add(PairUtils.to(Integer.valueOf(gapLength), joinedAItem));
                }
            }
            aEntries.add(entries);
        }

        // Digit sequences in the expected text, keyed by their length in tokens.
        Progression expectedIndices = ListHelpers.indices(expectedTokens);
        // One list per expected start position, each holding (token count, concatenated digits)
        // pairs that can match the input entries.
        ArrayList bEntries = new ArrayList<>(IterableUtils.sizeOrDefault(expectedIndices));
        Iterator expectedIndexIterator = expectedIndices.iterator();
        while (true) {
            IndexRangeIterator expectedCursor = (IndexRangeIterator) expectedIndexIterator;
            if (!expectedCursor.hasMore) {
                break;
            }
            int bStart = expectedCursor.nextInt();
            ArrayList entries = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            int count = 0;
            digits: while (true) {
                int index = bStart + count;
                // A digit run covers at most 6 tokens.
                if (index >= expectedTokens.size() || count >= 6) {
                    break;
                }
                String key = ((Token) expectedTokens.get(index)).key;
                // Every character of the key must lie between '0' and '9' (':' is the character
                // right after '9'); the first other character ends the run.
                for (int k = 0; k < key.length(); k++) {
                    char ch = key.charAt(k);
                    if ('0' > ch || ch >= ':') {
                        break digits;
                    }
                }
                String gapString;
                if (count > 0) {
                    gapString = expected.substring(((Token) expectedTokens.get(index - 1)).end, ((Token) expectedTokens.get(index)).start);
                } else {
                    gapString = "";
                }
                // After the first token, every character of the gap must belong to the separator
                // set passed to StringUtils.contains; an empty gap passes.
                if (count > 0) {
                    for (int k = 0; k < gapString.length(); k++) {
                        if (!StringUtils.contains("", gapString.charAt(k))) {
                            break digits;
                        }
                    }
                }
                // A "00" key after a ":" gap is not appended, so the entry for "10" followed by
                // ":00" repeats the one-token string "10" with count 2.
                if (count <= 0 || !gapString.equals(":") || !((Token) expectedTokens.get(index)).key.equals("00")) {
                    sb.append(((Token) expectedTokens.get(index)).key);
                }
                count++;
                // Entries are cumulative: count n maps to the digits of the first n tokens.
                entries.add(PairUtils.to(Integer.valueOf(count), sb.toString()));
            }
            bEntries.add(entries);
        }

        // Cells are visited row by row. Every step consumes at least one token on some side, so
        // each cell is finalized before it is visited.
        if (sizeValue >= 0) {
            int aIdx = 0;
            while (true) {
                if (size2 >= 0) {
                    int bIdx = 0;
                    while (true) {
                        double current = cost[aIdx][bIdx];
                        if (current != Double.MAX_VALUE) {
                            // MATCH costs nothing and needs identical keys.
                            if (aIdx < sizeValue && bIdx < size2 && ((Token) inputTokens.get(aIdx)).key.equals(((Token) expectedTokens.get(bIdx)).key)) {
                                relax(cost, from, aIdx + 1, bIdx + 1, current, new Step(StepKind.MATCH, aIdx, aIdx + 1, bIdx, bIdx + 1));
                            }
                            if (aIdx < sizeValue) {
                                // Dropping one input token costs 1.
                                relax(cost, from, aIdx + 1, bIdx, current + 1.0, new Step(StepKind.DELETE, aIdx, aIdx + 1, bIdx, bIdx));
                            }
                            if (bIdx < size2) {
                                // Adding one expected token costs 1.
                                relax(cost, from, aIdx, bIdx + 1, current + 1.0, new Step(StepKind.INSERT, aIdx, aIdx, bIdx, bIdx + 1));
                            }
                            // CHANGE tries every pair of input n-gram length k and expected n-gram
                            // length l from 1 to 3 that stays within both token lists.
                            for (int k = 1; k < 4; k++) {
                                int aEnd = aIdx + k;
                                if (aEnd > sizeValue) {
                                    break;
                                }
                                changeLoop: for (int l = 1; l < 4; l++) {
                                    int bEnd = bIdx + l;
                                    if (bEnd > size2) {
                                        break;
                                    }
                                    // A one-to-one pair with equal keys is left to MATCH, which is
                                    // cheaper.
                                    if (k != 1 || l != 1
                                            || !((Token) inputTokens.get(aIdx)).key.equals(((Token) expectedTokens.get(bIdx)).key)) {
                                        // Either candidate is null when its n-gram gap was
                                        // rejected.
                                        ParsedPathData na = (ParsedPathData) ((List) ngramsA.get(aIdx)).get(k);
                                        ParsedPathData nb = (ParsedPathData) ((List) ngramsB.get(bIdx)).get(l);
                                        if (na != null) {
                                            LazyValue aN = na.handler;
                                            ArrayList aItems = na.items;
                                            if (nb != null) {
                                                ArrayList bItems = nb.items;
                                                String bName = nb.name;
                                                // Rules are looked up by the index key of the input
                                                // words; a missing key gives null and falls through
                                                // to the whitelist.
                                                Iterable rules = (List) ((Map) whiteList.lazyFirst.getValue()).get(RuleTextTransformer.indexKey(aItems));
                                                accepted: {
                                                    ruleMiss: {
                                                        if (rules != null) {
                                                            Iterator ruleIterator = rules.iterator();
                                                            LayoutItem rule;
                                                            // Loops until a rule whose kind is not STOP, whose
                                                            // key equals the input words and whose supplied list
                                                            // equals the expected words; exhausting the rules
                                                            // falls through to the whitelist.
                                                            do {
                                                                if (!ruleIterator.hasNext()) {
                                                                    break ruleMiss;
                                                                }
                                                                rule = (LayoutItem) ruleIterator.next();
                                                            } while (rule.info.kind == RecognitionState.STOP || !rule.key.equals(aItems)
                                                                    || !Intrinsics.areEqual((List) rule.supplier.getValue(), bItems));
                                                            break accepted;
                                                        }
                                                    }
                                                    // A whitelist phrase accepts the change when its
                                                    // tokens equal the expected words and
                                                    // similarityScore of the input n-gram's encoded
                                                    // value against the phrase's phonetic returns
                                                    // non-null.
                                                    int phraseCount = phrases.size();
                                                    int p = 0;
                                                    phraseLoop: while (true) {
                                                        if (p < phraseCount) {
                                                            Object o = phrases.get(p);
                                                            p++;
                                                            Phrase wl = (Phrase) o;
                                                            if (wl.tokens.equals(bItems) && ComponentUtils.similarityScore((String) aN.getValue(), wl.phonetic, wl.letterCount,
                                                                    similarityThreshold) != null) {
                                                                break;
                                                            }
                                                            continue;
                                                        }
                                                        // Cyrillic input against Latin expected text: compare transliterated forms.
                                                        String aName = na.name;
                                                        // This check accepts only when the input name has a
                                                        // Cyrillic character, the expected name has none and
                                                        // has at least one ASCII letter, no input word is in
                                                        // the lazyThird set, and the similarity of the two
                                                        // encoded values passes; every other outcome reaches
                                                        // the rejection below.
                                                        scripts: for (int a2 = 0; a2 < aName.length(); a2++) {
                                                            if (Intrinsics.areEqual(Character.UnicodeBlock.of(aName.charAt(a2)),
                                                                    Character.UnicodeBlock.CYRILLIC)) {
                                                                for (int i13 = 0; i13 < bName.length(); i13++) {
                                                                    if (Intrinsics.areEqual(Character.UnicodeBlock.of(bName.charAt(i13)),
                                                                            Character.UnicodeBlock.CYRILLIC)) {
                                                                        break scripts;
                                                                    }
                                                                }
                                                                for (int i13 = 0; i13 < bName.length(); i13++) {
                                                                    char c5 = bName.charAt(i13);
                                                                    if ('A' <= c5 && c5 < '['
                                                                            || 'a' <= c5 && c5 < '{') {
                                                                        stopWords: {
                                                                            // An input word found in the lazyThird set exits the
                                                                            // ASCII-letter loop and rejects this pair.
                                                                            if (!aItems.isEmpty()) {
                                                                                int itemCount = aItems.size();
                                                                                int q = 0;
                                                                                String word;
                                                                                do {
                                                                                    if (q >= itemCount) {
                                                                                        break stopWords;
                                                                                    }
                                                                                    Object o = aItems.get(q);
                                                                                    q++;
                                                                                    word = (String) o;
                                                                                } while (!((Set) whiteList.lazyThird.getValue()).contains(word));
                                                                                break;
                                                                            }
                                                                        }
                                                                        String aVal2 = (String) aN.getValue();
                                                                        String bN = (String) nb.handler.getValue();
                                                                        // The letter count passed to similarityScore comes
                                                                        // from the expected name, as it does from the phrase
                                                                        // for whitelist entries.
                                                                        int letters = 0;
                                                                        for (int i9 = 0; i9 < bName.length(); i9++) {
                                                                            if (Character.isLetter(bName.charAt(i9))) {
                                                                                letters++;
                                                                            }
                                                                        }
                                                                        if (ComponentUtils.similarityScore(aVal2, bN, letters, similarityThreshold) != null) {
                                                                            break phraseLoop;
                                                                        }
                                                                        break;
                                                                    }
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        // No rule, phrase or cross-script match: this n-gram
                                                        // pair gives no step.
                                                        continue changeLoop;
                                                    }
                                                }
                                                // An accepted change costs 0.5 whatever its lengths.
                                                // Replacing one word with another costs 0.5 instead
                                                // of 2 for a DELETE plus INSERT, so a justified
                                                // change beats an edit pair.
                                                relax(cost, from, aEnd, bEnd, current + 0.5, new Step(StepKind.CHANGE, aIdx, aEnd, bIdx, bEnd));
                                            }
                                        }
                                    }
                                }
                            }
                            // At the last row or column the lookup is out of range and returns
                            // null, which becomes the empty list, so no NUMBER step starts there.
                            List aE = (List) ListUtils.getOrNull(aEntries, aIdx);
                            List bE = EmptyListHolder.EMPTY;
                            if (aE == null) {
                                aE = bE;
                            }
                            List expectedEntry = (List) ListUtils.getOrNull(bEntries, bIdx);
                            if (expectedEntry != null) {
                                bE = expectedEntry;
                            }
                            // Every input entry is paired with every expected entry at this cell;
                            // equal strings give a NUMBER step of cost 0.5 spanning p input and q
                            // expected tokens.
                            for (ImmutablePair pair : (List<ImmutablePair>) aE) {
                                int p = ((Number) pair.first).intValue();
                                String s3 = (String) pair.second;
                                for (ImmutablePair pair2 : (List<ImmutablePair>) bE) {
                                    int q = ((Number) pair2.first).intValue();
                                    if (Intrinsics.areEqual(s3, (String) pair2.second)) {
                                        int aEnd = aIdx + p;
                                        int bEnd = bIdx + q;
                                        relax(cost, from, aEnd, bEnd, current + 0.5, new Step(StepKind.NUMBER, aIdx, aEnd, bIdx, bEnd));
                                    }
                                }
                            }
                        }
                        // bIdx runs through size2 inclusive, so the last column is visited.
                        if (bIdx == size2) {
                            break;
                        }
                        bIdx++;
                    }
                }
                // aIdx runs through sizeValue inclusive, so the last row is visited.
                if (aIdx == sizeValue) {
                    break;
                }
                aIdx++;
            }
        }

        ArrayList steps = new ArrayList<>();
        int m = sizeValue;
        int n = size2;
        // Follows the recorded steps back from the full alignment. Every cell is reachable through
        // DELETE and INSERT steps, so the walk ends at (0,0), where from is null.
        while (m > 0 || n > 0) {
            Step step = from[m][n];
            if (step == null) {
                break;
            }
            steps.add(step);
            m = step.startA;
            n = step.startB;
        }
        // Reversed to run from the start of both texts.
        Collections.reverse(steps);

        // Pure deletions are only accepted when they are retractions, filler words or spoken symbols.
        int r = 0;
        while (r < steps.size()) {
            // Only runs of DELETE and INSERT steps are examined; all other steps pass.
            if (((Step) steps.get(r)).kind != StepKind.DELETE && ((Step) steps.get(r)).kind != StepKind.INSERT) {
                r++;
                continue;
            }
            int r2;
            // r2 ends one past the last step of this DELETE/INSERT run.
            for (r2 = r; r2 < steps.size()
                    && (((Step) steps.get(r2)).kind == StepKind.DELETE || ((Step) steps.get(r2)).kind == StepKind.INSERT); r2++) {}
            int gapStartA = ((Step) steps.get(r)).startA;
            int gapEndA = ((Step) steps.get(r2 - 1)).endA;
            // The run consumed no expected tokens; mixed runs that also insert expected words are
            // not checked here.
            boolean pureDeletion = ((Step) steps.get(r)).startB == ((Step) steps.get(r2 - 1)).endB;
            Step previous = (Step) ListUtils.getOrNull(steps, r - 1);
            // A NUMBER step right before the run enables the spoken-symbol check; anything else
            // disables it.
            if (previous == null || previous.kind != StepKind.NUMBER) {
                previous = null;
            }
            if (pureDeletion) {
                ArrayList retraction = retractionPhrases;
                retracted: {
                    if (retraction == null || !retraction.isEmpty()) {
                        int retractionCount = retraction.size();
                        int q = 0;
                        while (q < retractionCount) {
                            Object o = retraction.get(q);
                            q++;
                            List phrase = (List) o;
                            // Retraction phrases may start only after the run's first token. For
                            // "seven sorry" deleted from "pay seven sorry eight", "sorry" at
                            // position 2 follows the start 1 and ends by 3, so the whole run
                            // passes.
                            Progression positions = RangeCharUtils.until(gapStartA + 1, gapEndA);
                            if (positions instanceof Collection && ((Collection) positions).isEmpty()) {
                                continue;
                            }
                            Iterator positionIterator = positions.iterator();
                            positionLoop: while (true) {
                                IndexRangeIterator positionCursor = (IndexRangeIterator) positionIterator;
                                if (!positionCursor.hasMore) {
                                    break;
                                }
                                int position = positionCursor.nextInt();
                                // The phrase must end within the run, and each of its words must
                                // equal the input key at its offset.
                                if (phrase.size() + position <= gapEndA) {
                                    Progression offsets = ListHelpers.indices(phrase);
                                    if (!(offsets instanceof Collection) || !((Collection) offsets).isEmpty()) {
                                        Iterator offsetIterator = offsets.iterator();
                                        while (true) {
                                            IndexRangeIterator offsetCursor = (IndexRangeIterator) offsetIterator;
                                            if (!offsetCursor.hasMore) {
                                                break;
                                            }
                                            int offset = offsetCursor.nextInt();
                                            if (!((Token) inputTokens.get(position + offset)).key.equals(phrase.get(offset))) {
                                                continue positionLoop;
                                            }
                                        }
                                    }
                                    // A retraction accepts the whole run, skipping the per-token
                                    // checks.
                                    break retracted;
                                }
                            }
                        }
                    }
                    // Without a retraction, each deleted token must be explained on its own, or
                    // the comparison is rejected.
                    Progression gapRange = RangeCharUtils.until(gapStartA, gapEndA);
                    if (!(gapRange instanceof Collection) || !((Collection) gapRange).isEmpty()) {
                        Iterator gapIterator = gapRange.iterator();
                        gapLoop: while (true) {
                            IndexRangeIterator gapCursor = (IndexRangeIterator) gapIterator;
                            if (!gapCursor.hasMore) {
                                break;
                            }
                            int sPos = gapCursor.nextInt();
                            String bToken = ((Token) inputTokens.get(sPos)).key;
                            RegexWrapper skipPattern = re3;
                            if (!skipPattern.matches(bToken)) {
                                ArrayList hesitation = hesitationPhrases;
                                if (hesitation == null || !hesitation.isEmpty()) {
                                    int hesitationCount = hesitation.size();
                                    int q = 0;
                                    while (q < hesitationCount) {
                                        Object o = hesitation.get(q);
                                        q++;
                                        List phrase = (List) o;
                                        // Start positions are those from which the phrase could
                                        // cover sPos without starting before the run. With sPos 5,
                                        // a two-word phrase and a run start of 3, starts 4 and 5
                                        // are tried.
                                        int max = Math.max(gapStartA, sPos - phrase.size() + 1);
                                        Progression phraseStarts = new ClosedIntRange(max, sPos, 1);
                                        if (!(phraseStarts instanceof Collection) || !((Collection) phraseStarts).isEmpty()) {
                                            Iterator phraseStartIterator = phraseStarts.iterator();
                                            while (true) {
                                                IndexRangeIterator phraseStartCursor = (IndexRangeIterator) phraseStartIterator;
                                                if (!phraseStartCursor.hasMore) {
                                                    break;
                                                }
                                                int phraseStart = phraseStartCursor.nextInt();
                                                // The occurrence must end within the run; if every
                                                // word matches, the token is accepted and the next
                                                // one is checked.
                                                if (phrase.size() + phraseStart <= gapEndA) {
                                                    Progression offsets = ListHelpers.indices(phrase);
                                                    if (offsets instanceof Collection && ((Collection) offsets).isEmpty()) {
                                                        continue gapLoop;
                                                    }
                                                    Iterator offsetIterator = offsets.iterator();
                                                    int offset;
                                                    do {
                                                        IndexRangeIterator offsetCursor = (IndexRangeIterator) offsetIterator;
                                                        if (!offsetCursor.hasMore) {
                                                            continue gapLoop;
                                                        }
                                                        offset = offsetCursor.nextInt();
                                                    } while (((Token) inputTokens.get(phraseStart + offset)).key
                                                            .equals(phrase.get(offset)));
                                                }
                                            }
                                        }
                                    }
                                }
                                // A word repeated right before or after the gap is a stutter.
                                List directions = ListFactory.listOf(new Integer[]{-1, 1});
                                repeats: {
                                    if (!directions.isEmpty()) {
                                        Iterator directionIterator = directions.iterator();
                                        int k;
                                        do {
                                            if (!directionIterator.hasNext()) {
                                                break repeats;
                                            }
                                            int direction = ((Number) directionIterator.next()).intValue();
                                            // Walks outward past tokens matching re3, then tests
                                            // whether the first other token has the same key;
                                            // finding one on either side accepts this token.
                                            for (k = sPos + direction; k >= 0 && k < inputTokens.size()
                                                    && skipPattern.matches(((Token) inputTokens.get(k)).key); k += direction) {}
                                        } while (k < 0 || k >= inputTokens.size()
                                                || !((Token) inputTokens.get(k)).key.equals(((Token) inputTokens.get(sPos)).key));
                                        continue;
                                    }
                                }
                                // Reached only after the other tests fail; the symbol route
                                // applies only when the run follows a NUMBER step.
                                if (previous != null) {
                                    String symbolWord = ((Token) inputTokens.get(sPos)).key;
                                    Iterator symbolIterator = spokenSymbols.entrySet().iterator();
                                    Object o;
                                    do {
                                        if (!symbolIterator.hasNext()) {
                                            o = null;
                                            break;
                                        }
                                        o = symbolIterator.next();
                                    } while (!StringPrefixUtils.startsWith(symbolWord, (String) ((Map.Entry) o).getKey()));
                                    Map.Entry entry = (Map.Entry) o;
                                    boolean hasSymbol;
                                    if (entry != null) {
                                        char symbol = (Character) entry.getValue();
                                        // The window runs from the end of the expected token
                                        // before the number to the start of the token after it, or
                                        // to the text's ends, so a symbol written next to the
                                        // digits is found.
                                        int numberStartB = previous.startB;
                                        int numberEndB = previous.endB;
                                        int symbolFrom;
                                        if (numberStartB > 0) {
                                            numberStartB--;
                                            symbolFrom = ((Token) expectedTokens.get(numberStartB)).end;
                                        } else {
                                            symbolFrom = 0;
                                        }
                                        hasSymbol = StringUtils.contains(expected.substring(symbolFrom,
                                                numberEndB < expectedTokens.size() ? ((Token) expectedTokens.get(numberEndB)).start : expected.length()),
                                                symbol);
                                    } else {
                                        hasSymbol = false;
                                    }
                                    if (hasSymbol) {
                                        continue;
                                    }
                                }
                                // An unexplained deleted token rejects the whole alignment, and
                                // the input is returned unchanged.
                                return new AlignResult(input, 0, 1);
                            }
                        }
                    }
                }
            }
            // Continues after the run just checked.
            r = r2;
        }

        // Read once for the span pass below.
        Set set10 = (Set) this.ignoreSetProvider.getValue();
        ArrayList spans = new ArrayList<>();
        int p2 = 0;
        while (p2 < steps.size()) {
            Step step6 = (Step) steps.get(p2);
            StepKind kind = step6.kind;
            // Each DELETE/INSERT run becomes one span with a null kind; MATCH, CHANGE and NUMBER
            // steps become one span each.
            if (kind != StepKind.MATCH && kind != StepKind.CHANGE && kind != StepKind.NUMBER) {
                int p3;
                for (p3 = p2; p3 < steps.size()
                        && (((Step) steps.get(p3)).kind == StepKind.DELETE || ((Step) steps.get(p3)).kind == StepKind.INSERT); p3++) {}
                int startA = ((Step) steps.get(p2)).startA;
                int last = p3 - 1;
                int endA = ((Step) steps.get(last)).endA;
                int startB = ((Step) steps.get(p2)).startB;
                int endB = ((Step) steps.get(last)).endB;
                Span span = new Span(null, startA, endA, startB, endB);
                boolean keepOriginal;
                decided: {
                    keep: {
                        // Only a run that consumed no expected tokens can drop input words; any
                        // run with expected tokens keeps the input text.
                        if (endB <= startB) {
                            Progression deletedRange = RangeCharUtils.until(startA, endA);
                            if (!(deletedRange instanceof Collection) || !((Collection) deletedRange).isEmpty()) {
                                Iterator deletedIterator = deletedRange.iterator();
                                deletedLoop: while (true) {
                                    IndexRangeIterator deletedCursor = (IndexRangeIterator) deletedIterator;
                                    if (!deletedCursor.hasMore) {
                                        break;
                                    }
                                    int ruBB = deletedCursor.nextInt();
                                    String ruBT = ((Token) inputTokens.get(ruBB)).key;
                                    // A pending or ignored word keeps the whole span.
                                    if (wordStore.isPending(ruBT) || set10.contains(ruBT)) {
                                        break keep;
                                    }
                                    // A known word is dropped only when an input neighbour outside
                                    // the span has the same key, so one "the" of "the the" can go;
                                    // words not in getWords are dropped.
                                    if (wordStore.getWords().contains(ruBT)) {
                                        List neighbours = ListFactory.listOf(new Integer[]{ruBB - 1, ruBB + 1});
                                        if (!neighbours.isEmpty()) {
                                            Iterator neighbourIterator = neighbours.iterator();
                                            while (neighbourIterator.hasNext()) {
                                                int ruN = ((Number) neighbourIterator.next()).intValue();
                                                if (ruN >= 0 && ruN < inputTokens.size()
                                                        && (ruN < span.startA || ruN >= span.endA)
                                                        && Intrinsics.areEqual(((Token) inputTokens.get(ruN)).key, ruBT)) {
                                                    continue deletedLoop;
                                                }
                                            }
                                        }
                                        break keep;
                                    }
                                }
                            }
                            // All deleted tokens passed, so these input words are left out of the
                            // output.
                            keepOriginal = false;
                            break decided;
                        }
                    }
                    keepOriginal = true;
                }
                span.keepOriginal = keepOriginal;
                spans.add(span);
                p2 = p3;
                continue;
            }
            // Non-gap spans start with keepOriginal false and may be switched on by the next pass.
            spans.add(new Span(kind, step6.startA, step6.endA, step6.startB, step6.endB));
            p2++;
        }

        // Number spans next to a kept span stay as spoken too.
        Iterator spanIterator = spans.iterator();
        int i32 = 0;
        while (spanIterator.hasNext()) {
            // i32 tracks the current span's index, because the loop walks an iterator.
            int nextIndex = i32 + 1;
            Span span2 = (Span) spanIterator.next();
            neighbours: {
                // Applies to kept gap spans; one that also covers expected tokens qualifies only
                // if one of its input tokens is pending.
                if (span2.kind == null && span2.keepOriginal) {
                    if (span2.endB > span2.startB) {
                        Progression keptRange = RangeCharUtils.until(span2.startA, span2.endA);
                        if (keptRange instanceof Collection && ((Collection) keptRange).isEmpty()) {
                            break neighbours;
                        }
                        Iterator keptIterator = keptRange.iterator();
                        IndexRangeIterator keptCursor;
                        do {
                            keptCursor = (IndexRangeIterator) keptIterator;
                            if (!keptCursor.hasMore) {
                                break neighbours;
                            }
                        } while (!wordStore.isPending(((Token) inputTokens.get(keptCursor.nextInt())).key));
                    }
                    // Spans from two before to two after the kept span are examined;
                    // ListUtils.getOrNull returns null out of range, and only NUMBER spans are
                    // switched to kept.
                    int i4 = i32 - 2;
                    int i11 = i32 + 2;
                    if (i4 <= i11) {
                        while (true) {
                            Span span4 = (Span) ListUtils.getOrNull(spans, i4);
                            if (span4 != null) {
                                if (span4.kind != StepKind.NUMBER) {
                                    span4 = null;
                                }
                                if (span4 != null) {
                                    span4.keepOriginal = true;
                                }
                            }
                            if (i4 == i11) {
                                break;
                            }
                            i4++;
                        }
                    }
                }
            }
            i32 = nextIndex;
        }

        // copied is the offset in the expected text through which output has already been taken;
        // every expected segment appended starts there.
        StringBuilder sb5 = new StringBuilder();
        int copied = 0;
        int changes = 0;
        int kept = 0;
        boolean capitalizeNext = false;
        int i5 = 0;
        while (i5 < spans.size()) {
            Span span5 = (Span) spans.get(i5);
            boolean keepOriginal = span5.keepOriginal;
            int endB = span5.endB;
            if (!keepOriginal) {
                StepKind kind = span5.kind;
                // Every non-kept span except MATCH counts as a change, including dropped deletions
                // and NUMBER spans.
                if (kind == null || kind != StepKind.MATCH) {
                    changes++;
                }
                // A span with no expected tokens appends nothing, which is how dropped input words
                // vanish.
                if (endB > span5.startB) {
                    int length = sb5.length();
                    endB--;
                    // Appends expected text from copied through the end of the span's last token,
                    // so separators between spans come from the expected text.
                    sb5.append(expected, copied, ((Token) expectedTokens.get(endB)).end);
                    // After a kept run with no input, the first letter written next is capitalized
                    // if lowercase, when endsWithBreak reported a break.
                    if (capitalizeNext) {
                        int length1 = sb5.length();
                        for (; length < length1; length++) {
                            if (Character.isLetter(sb5.charAt(length))) {
                                if (Character.isLowerCase(sb5.charAt(length))) {
                                    sb5.setCharAt(length, Character.toTitleCase(sb5.charAt(length)));
                                }
                                break;
                            }
                        }
                    }
                    copied = ((Token) expectedTokens.get(endB)).end;
                    capitalizeNext = false;
                }
                i5++;
                continue;
            }
            int outputIdx;
            // Consecutive kept spans are merged into one run from i5 to outputIdx, and each run
            // adds one to kept.
            for (outputIdx = i5; outputIdx < spans.size() && ((Span) spans.get(outputIdx)).keepOriginal; outputIdx++) {}
            int inputStart = ((Span) spans.get(i5)).startA;
            int lastIdx = outputIdx - 1;
            int inputEnd = ((Span) spans.get(lastIdx)).endA;
            int expectedStart = ((Span) spans.get(i5)).startB;
            int expectedEnd = ((Span) spans.get(lastIdx)).endB;
            kept++;
            String original;
            // The original text is the raw input from the run's first token to its last,
            // separators included.
            if (inputEnd > inputStart) {
                int originalStart = ((Token) inputTokens.get(inputStart)).start;
                original = input.substring(originalStart, ((Token) inputTokens.get(inputEnd - 1)).end);
            } else {
                original = "";
            }
            if (expectedEnd > expectedStart) {
                // A run with expected tokens but no input skips those expected tokens and writes
                // at most one space in their place, if the skipped text has whitespace.
                if (original.length() <= 0) {
                    capitalizeNext = endsWithBreak(sb5);
                    int skipTo;
                    // skipTo is the start of the next expected token, or the end of the last one
                    // when the run reaches the end of the text.
                    if (expectedEnd < expectedTokens.size()) {
                        skipTo = ((Token) expectedTokens.get(expectedEnd)).start;
                    } else {
                        skipTo = ((Token) expectedTokens.get(expectedEnd - 1)).end;
                    }
                    String skipped = expected.substring(copied, skipTo);
                    for (int i14 = 0; i14 < skipped.length(); i14++) {
                        if (RangeCharUtils.isWhitespace(skipped.charAt(i14))) {
                            sb5.append(' ');
                            break;
                        }
                    }
                    copied = skipTo;
                } else {
                    // prefix is the expected text between the last copied offset and the run's
                    // first expected token.
                    String prefix = expected.substring(copied, ((Token) expectedTokens.get(expectedStart)).start);
                    Progression spanRange = RangeCharUtils.until(i5, outputIdx);
                    plainPrefix: {
                        numeric: {
                            // The trimming path is taken when the run holds a NUMBER span or any
                            // of its expected tokens is all digits; otherwise the prefix is used
                            // unchanged.
                            if (!(spanRange instanceof Collection) || !((Collection) spanRange).isEmpty()) {
                                Iterator spanRangeIterator = spanRange.iterator();
                                while (true) {
                                    IndexRangeIterator spanCursor = (IndexRangeIterator) spanRangeIterator;
                                    if (!spanCursor.hasNext()) {
                                        break;
                                    }
                                    if (((Span) spans.get(spanCursor.nextInt())).kind == StepKind.NUMBER) {
                                        break numeric;
                                    }
                                }
                            }
                            Progression expectedRange = RangeCharUtils.until(expectedStart, expectedEnd);
                            if (!(expectedRange instanceof Collection) || !((Collection) expectedRange).isEmpty()) {
                                Iterator expectedRangeIterator = expectedRange.iterator();
                                expectedLoop: while (true) {
                                    IndexRangeIterator expectedRangeCursor = (IndexRangeIterator) expectedRangeIterator;
                                    if (!expectedRangeCursor.hasNext()) {
                                        break;
                                    }
                                    String key = ((Token) expectedTokens.get(expectedRangeCursor.nextInt())).key;
                                    for (int i14 = 0; i14 < key.length(); i14++) {
                                        char ch = key.charAt(i14);
                                        if ('0' > ch || ch >= ':') {
                                            continue expectedLoop;
                                        }
                                    }
                                    break numeric;
                                }
                            }
                            break plainPrefix;
                        }
                        // Trim trailing separators before a kept number and put a single space instead.
                        char[] trimChars = {};
                        int i14 = prefix.length() - 1;
                        CharSequence sequence;
                        trimmed: {
                            if (i14 >= 0) {
                                while (true) {
                                    int i15 = i14 - 1;
                                    char ch = prefix.charAt(i14);
                                    int i16 = 0;
                                    while (true) {
                                        if (i16 >= 3) {
                                            i16 = -1;
                                            break;
                                        }
                                        if (ch == trimChars[i16]) {
                                            break;
                                        }
                                        i16++;
                                    }
                                    if (i16 >= 0) {
                                        if (i15 >= 0) {
                                            i14 = i15;
                                            continue;
                                        }
                                        break;
                                    }
                                    i14++;
                                    sequence = prefix.subSequence(0, i14);
                                    break trimmed;
                                }
                            }
                            sequence = "";
                        }
                        prefix = HashUtils.concat(sequence.toString(), " ");
                    }
                    sb5.append(prefix);
                    // The kept input is capitalized when the output ends in a break, so kept words
                    // starting a sentence read correctly.
                    if (endsWithBreak(sb5) && original.length() > 0 && Character.isLowerCase(original.charAt(0))) {
                        original = Character.toTitleCase(original.charAt(0)) + original.substring(1);
                    }
                    sb5.append(original);
                    // The expected tokens of the run are consumed, replaced by the input text.
                    copied = ((Token) expectedTokens.get(expectedEnd - 1)).end;
                }
            } else {
                // A run with input but no expected tokens is inserted between spaces, and copied
                // does not move.
                sb5.append(' ');
                sb5.append(original);
                sb5.append(' ');
            }
            i5 = outputIdx;
        }
        // The expected text after the last consumed token is appended.
        String result = sb5.append(expected, copied, expected.length()).toString();
        Pattern compile1 = Pattern.compile("");
        String replaced1 = compile1.matcher(result).replaceAll(" ");
        Pattern compile2 = Pattern.compile("");
        String replaced2 = compile2.matcher(replaced1).replaceAll("$1");
        Pattern compile3 = Pattern.compile("");
        String replaced3 = compile3.matcher(replaced2).replaceAll("$2");
        // Runs of two or more commas collapse to one, so ",,," becomes ",".
        Pattern patternComma = Pattern.compile(",{2,}");
        String replaced4 = patternComma.matcher(replaced3).replaceAll(",");
        String trimmedResult = StringUtils.trim(replaced4).toString();
        // The changes and kept counts are returned with the cleaned text.
        return new AlignResult(trimmedResult, changes, kept);
    }
}
