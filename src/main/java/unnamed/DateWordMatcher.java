/*
 * Finds which months and weekdays a text mentions and returns them as keys m1–m12 and d1–d7. Each
 * word token is tried first against Russian inflection patterns, then against a map of English
 * words. Some hits are ambiguous: the Wednesday forms, Russian matches for March or May, and
 * English may/march/august. These are kept only when nearby context points to a date. All tables
 * are built once in the static initializer; findDateWords then only reads them and uses
 * noSentenceEndBetween to limit context to one sentence.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class DateWordMatcher {
    /**
     * Ordered (key, compiled pattern) pairs; findDateWords takes the first rule whose pattern
     * matches a token, so list order settles any overlap.
     */
    public static final ArrayList patternRules;

    /**
     * Lowercase English month names, weekday names and weekday names with an added "s", mapped to
     * the same keys that patternRules uses.
     */
    public static final Map monthAndWeekdayWords;
    /**
     * English words that findDateWords accepts only when they are capitalized and not at the start
     * of a sentence.
     */
    public static final Set ambiguousMonthWords;
    /**
     * Keys whose Russian matches need confirmation from context before they are counted.
     */
    public static final Set nonDateKeys;

    /**
     * For each preposition, the Wednesday form allowed after it, e.g. "по" takes "средам" and "до"
     * takes "среды"; used when no neighbor confirms a d3 match.
     */
    public static final Map relativeDayPrepositions;
    /**
     * A d3 match preceded by one of these words is accepted even if the preposition table does not
     * apply.
     */
    public static final Set relativeDayWords;
    /**
     * Prepositions that confirm a capitalized m3 or m5 match when no neighboring word does.
     */
    public static final Set dayPrepositions;
    /**
     * Ordinal stems plus endings, so e.g. "пятого" or "двадцатое" match; a neighbor matching this
     * confirms an ambiguous match.
     */
    public static final RegexWrapper ordinalPattern;

    static {
        Pair[] rules = new Pair[]{
                ComponentUtils.newPair("m1", "январ(ь|я|е|ю|ем)"),
                ComponentUtils.newPair("m2", "феврал(ь|я|е|ю|ем)"),
                ComponentUtils.newPair("m3", "март(а|е|у|ом)?"),
                ComponentUtils.newPair("m4", "апрел(ь|я|е|ю|ем)"),
                ComponentUtils.newPair("m5", "ма(й|я|е|ю|ем)"),
                ComponentUtils.newPair("m6", "июн(ь|я|е|ю|ем)"),
                ComponentUtils.newPair("m7", "июл(ь|я|е|ю|ем)"),
                ComponentUtils.newPair("m8", "август(а|е|у|ом)?"),
                ComponentUtils.newPair("m9", "сентябр(ь|я|е|ю|ем)"),
                ComponentUtils.newPair("m10", "октябр(ь|я|е|ю|ем)"),
                ComponentUtils.newPair("m11", "ноябр(ь|я|е|ю|ем)"),
                ComponentUtils.newPair("m12", "декабр(ь|я|е|ю|ем)"),
                ComponentUtils.newPair("d1", "понедельник(а|у|ом|е|и|ов|ам|ами|ах)?"),
                ComponentUtils.newPair("d2", "вторник(а|у|ом|е|и|ов|ам|ами|ах)?"),
                ComponentUtils.newPair("d3", "сред(а|у|ы|е|ой|ою|ам|ами|ах)"),
                ComponentUtils.newPair("d4", "четверг(а|у|ом|е|и|ов|ам|ами|ах)?"),
                ComponentUtils.newPair("d5", "пятниц(а|у|ы|е|ей|ею|ам|ами|ах)"),
                ComponentUtils.newPair("d6", "суббот(а|у|ы|е|ой|ою|ам|ами|ах)"),
                ComponentUtils.newPair("d7", "воскресень(е|я|ю|ем|и|ям|ями|ях)")
        };

        Iterable ruleIterable = ListFactory.fromArray(rules);

        // Presized to the rule count; each pattern string is compiled once here instead of on
        // every token.
        ArrayList compiledRules = new ArrayList(CollectionUtils.sizeOrDefault(ruleIterable));

        for (Pair rule : (Iterable<Pair>) ruleIterable) {
            String key = (String) rule.first;
            String pat = (String) rule.second;

            Pair outPair = ComponentUtils.newPair(key, new RegexWrapper(pat));

            compiledRules.add(outPair);
        }

        patternRules = compiledRules;

        // English month names map to the keys m1..m12
        Iterable monthChain = ListUtils.withIndex(
                ListFactory.fromArray(new String[]{"january", "february", "march", "april", "may", "june",
                        "july", "august", "september", "october", "november", "december"}));

        // The capacity is derived from the 12 month entries, with a floor of 16.
        int mcCap = CollectionUtils.mapCapacity(CollectionUtils.sizeOrDefault(monthChain));
        int initMonthChainCap;
        if (mcCap < 16) {
            initMonthChainCap = 16;
        } else {
            initMonthChainCap = mcCap;
        }

        Map monthChainRes = new LinkedHashMap(initMonthChainCap);

        Iterator monthIter = monthChain.iterator();
        while (true) {
            Iterator indexedMonths = monthIter;
            if (!indexedMonths.hasNext()) {
                break;
            }
            IndexedEntry monthEntry = (IndexedEntry) indexedMonths.next();
            int monthIndex = monthEntry.index;
            String monthEnglish = (String) monthEntry.value;

            // The index is zero-based, hence +1: "january" at index 0 maps to m1 and "december" at
            // index 11 to m12.
            Pair monthRule = ComponentUtils.newPair(monthEnglish, "m" + (monthIndex + 1));
            monthChainRes.put(monthRule.first, monthRule.second);
        }

        // English weekday names and their plurals map to the keys d1..d7
        Iterable weekdayChain = ListUtils.withIndex(
                ListFactory.fromArray(new String[]{"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"}));

        ArrayList weekdayChainRes = new ArrayList();

        Iterator weekdayIter = weekdayChain.iterator();
        while (true) {
            Iterator indexedWeekdays = weekdayIter;
            if (!indexedWeekdays.hasNext()) {
                break;
            }
            IndexedEntry weekdayEntry = (IndexedEntry) indexedWeekdays.next();
            int weekdayIndex = weekdayEntry.index;
            String weekdayEnglish = (String) weekdayEntry.value;

            // Each weekday yields two entries with the same key, e.g. index 0 gives "monday" and
            // "monday" with suffix "s", both mapped to d1.
            Pair[] weekdayRules = new Pair[]{ComponentUtils.newPair(weekdayEnglish, "d" + (weekdayIndex + 1)),
                    ComponentUtils.newPair(HashUtils.withSuffix(weekdayEnglish, "s"), "d" + (weekdayIndex + 1))
            };

            weekdayChainRes.addAll(ListFactory.fromArray(weekdayRules));
        }

        Map mergedWords;
        // The month map always holds 12 entries here, so the weekday pairs are appended after the
        // months in a copy.
        if (monthChainRes.isEmpty()) {
            mergedWords = CollectionUtils.toMap(weekdayChainRes);
        } else {
            LinkedHashMap combinedWords = new LinkedHashMap(monthChainRes);
            mergedWords = combinedWords;
            CollectionUtils.putAll(combinedWords, weekdayChainRes);
        }
        monthAndWeekdayWords = mergedWords;

        ambiguousMonthWords = SetFactory.setOf(new String[]{"may", "march", "august"});

        // d3, m3 and m5 are the keys whose Russian matches must pass the context check in
        // findDateWords.
        nonDateKeys = SetFactory.setOf(new String[]{"d3", "m3", "m5"});
        relativeDayPrepositions = CollectionUtils.mapOf(
                ComponentUtils.newPair("в", CompatUtils.singletonSet("среду")),
                ComponentUtils.newPair("во", CompatUtils.singletonSet("среду")),
                ComponentUtils.newPair("на", CompatUtils.singletonSet("среду")),
                ComponentUtils.newPair("по", CompatUtils.singletonSet("средам")),
                ComponentUtils.newPair("до", CompatUtils.singletonSet("среды")),
                ComponentUtils.newPair("с", CompatUtils.singletonSet("среды")),
                ComponentUtils.newPair("со", CompatUtils.singletonSet("среды")),
                ComponentUtils.newPair("после", CompatUtils.singletonSet("среды")),
                ComponentUtils.newPair("от", CompatUtils.singletonSet("среды")),
                ComponentUtils.newPair("кроме", CompatUtils.singletonSet("среды")),
                ComponentUtils.newPair("к", CompatUtils.singletonSet("среде")),
                ComponentUtils.newPair("ко", CompatUtils.singletonSet("среде"))
        );
        relativeDayWords = SetFactory.setOf(new String[]{"сегодня", "завтра", "вчера", "послезавтра", "позавчера"});
        dayPrepositions = SetFactory.setOf(new String[]{"в", "во", "с", "со", "до", "по",
                "к", "ко", "от", "после", "кроме", "на"});
        ordinalPattern = new RegexWrapper("(перв|втор|трет|четверт|пят|шест|седьм|восьм|девят|десят|[а-я]+надцат|двадцат|тридцат)(ого|ое|ьего|ье)");
    }

    /**
     * Returns false if any of . ! ? … or a newline lies between the end of the first token and the
     * start of the second; substring throws if second starts before first ends, so callers pass
     * tokens in text order.
     */
    public static boolean noSentenceEndBetween(String text, Token first, Token second) {
        String between = text.substring(first.end, second.start);
        for (int i = 0; i < between.length(); i++) {
            if (StringUtils.containsChar(".!?\u2026\n", between.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the set of keys found, with no duplicates and no order; a text with no date words
     * gives an empty set.
     */
    public static HashSet findDateWords(String text) {
        HashSet out = new HashSet();
        ArrayList tokens = CommonUtils.tokenizeWords(text);

        int ix = 0;
        for (Object o : tokens) {
            int nextIx = ix + 1;
            Token token = (Token) o;
            // Linear first-match scan over patternRules; matchedRule stays null when no Russian
            // pattern fits this token.
            Iterator ruleIter = patternRules.iterator();
            Object matchedRule;
            while (true) {
                if (!ruleIter.hasNext()) {
                    matchedRule = null;
                    break;
                }

                Object element = ruleIter.next();
                Pair rule = (Pair) element;
                if (((RegexWrapper) rule.second).matches(token.key)) {
                    matchedRule = element;
                    break;
                }
            }

            Pair matchedPair = (Pair) matchedRule;
            Map englishWords = monthAndWeekdayWords;

            if (matchedPair != null) {
                Object matchedKey = matchedPair.first;
                // Keys outside nonDateKeys are added at once (the else branch); only d3, m3 and m5
                // go through the checks below.
                if (nonDateKeys.contains(matchedKey)) {
                    String s = (String) matchedKey;
                    Token current = (Token) tokens.get(ix);
                    boolean isWednesday = Checks.equalsStr(s, "d3");
                    boolean accepted = true;

                    // Forms of "среда" and capitalized ambiguous words need date context to count
                    if (isWednesday || !Character.isLowerCase(text.charAt(current.start))) {
                        // A neighbor is dropped if a sentence end separates it from the current
                        // token, so in "… среда. 5 …" the "5" does not count as the next word.
                        Token prev = (Token) ListUtils.getOrNull(tokens, ix - 1);
                        if (prev == null || !noSentenceEndBetween(text, prev, current)) {
                            prev = null;
                        }
                        Token next = null;
                        Token following = (Token) ListUtils.getOrNull(tokens, nextIx);
                        if (following != null && noSentenceEndBetween(text, current, following)) {
                            next = following;
                        }

                        // A neighbor in the same sentence that is a number, an ordinal or another date word confirms the match
                        boolean hasDateNeighbor = false;
                        // Only the surviving neighbors are examined; at the start or end of the
                        // text, or across sentence ends, this list can be empty.
                        ArrayList neighbors = ArrayUtils.listOfNotNull(new Token[]{prev, next});
                        if (!neighbors.isEmpty()) {
                            int neighborCount = neighbors.size();
                            neighborLoop:
                            for (int n = 0; n < neighborCount; n++) {
                                String word = ((Token) neighbors.get(n)).key;
                                boolean allDigits = true;
                                for (int pos = 0; pos < word.length(); pos++) {
                                    if (!Character.isDigit(word.charAt(pos))) {
                                        allDigits = false;
                                        break;
                                    }
                                }
                                if (allDigits || ordinalPattern.matches(word) || englishWords.containsKey(word)) {
                                    hasDateNeighbor = true;
                                    break;
                                }
                                // Another Russian rule confirms only if its own key is
                                // unambiguous, so two ambiguous words such as "март" and "среда"
                                // do not confirm each other.
                                for (Object element : patternRules) {
                                    Pair rule = (Pair) element;
                                    String patKey = (String) rule.first;
                                    RegexWrapper pat = (RegexWrapper) rule.second;
                                    if (!nonDateKeys.contains(patKey) && pat.matches(word)) {
                                        hasDateNeighbor = true;
                                        break neighborLoop;
                                    }
                                }
                            }
                        }

                        // Without a confirming neighbor, the decision rests on the previous word
                        // alone; with no previous word in the same sentence the match is rejected.
                        if (!hasDateNeighbor) {
                            if (prev != null) {
                                String pk = prev.key;

                                if (!Checks.equalsStr(s, "d3")) {
                                    // For m3 or m5 the previous word must be a listed preposition,
                                    // e.g. a capitalized "Мая" after "до" is accepted but after
                                    // "и" is not.
                                    accepted = dayPrepositions.contains(pk);
                                } else {
                                    Set forms = (Set) relativeDayPrepositions.get(pk);
                                    if (forms == null) {
                                        forms = EmptySets.EMPTY;
                                    }
                                    // Example: "во среду" passes because "во" allows "среду"; "до
                                    // среду" fails because "до" only allows "среды", unless the
                                    // previous word is a relative day word such as "завтра".
                                    if (!forms.contains(current.key) && !relativeDayWords.contains(pk)) {
                                        accepted = false;
                                    }
                                }
                            } else {
                                accepted = false;
                            }
                        }
                    }

                    if (accepted) {
                        out.add(matchedKey);
                    }
                } else {
                    out.add(matchedKey);
                }
            } else {
                // No Russian pattern matched, so the token is looked up in the English word map
                // instead.
                String word = token.key;
                int position = token.start;
                Object mapEntry = englishWords.get(word);

                // if current word is in lookup dict
                if (mapEntry != null) {
                    String dateKey = (String) mapEntry;

                    // if current word is one of possible month words
                    if (ambiguousMonthWords.contains(token.key)) {

                        // if word begins with capital letter
                        if (Character.isUpperCase(text.charAt(position))) {
                            // Trimming the preceding text makes the check look at its last
                            // non-blank character, so spaces after a period do not hide the
                            // sentence end.
                            String beforeSlice = StringUtils.trimmed(text.substring(0, position)).toString();

                            // if text before current word is not empty
                            if (beforeSlice.length() != 0) {
                                // Example: in "It was in May", "May" follows "in" and is added as
                                // m5; a capitalized "May" right after a period, or at the very
                                // start of the text, is skipped.
                                boolean isAfterSentenceEnd = StringUtils.containsChar(".!?\u2026\n",
                                        StringUtils.lastChar(beforeSlice));
                                if (!isAfterSentenceEnd) {
                                    out.add(dateKey);
                                }
                            }
                        }
                    } else {
                        out.add(dateKey);
                    }
                }
            }
            ix = nextIx;
        }

        return out;
    }
}
