/*
 * Scans tokenized text for runs of number words and rewrites into digits only those runs whose
 * surrounding words mark them as numbers. Text between replacements is copied unchanged. A single
 * word needs a following compound or percent word or a preceding unit word. A run ending in a
 * prefix+suffix word needs a following year word. Longer runs are split into separate numbers and
 * may become a time after "в". An adjacent preceding "минус" or following "процент…" word is
 * folded into the replacement, and the result carries the new text and the number of replacements.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Converts Russian number words in a text to digits.
 */
public final class TextNormalizer2 implements TextNormalizer {
    /**
     * These lists and sets drive the context rules in normalize; compoundPrefixes maps a word
     * start to the endings allowed after it.
     */
    public List yearWords;
    public List prefixWords;
    public List suffixWords;
    public List thirdSuffixWords;
    public Set skipWords;
    public Set percentWords;
    public Set unitWords;
    public Map compoundPrefixes;

    @Override
    public final StepResult normalize(String text) {
        // Each token carries its word key and start/end offsets into text, and the gaps between
        // tokens are read back with substring.
        List<Token> tokens = CommonUtils.tokenizeWords(text);
        // Created only at the first replacement, so text with nothing to convert is returned
        // without copying.
        StringBuilder resultBuilder = null;
        // Offset in text up to which content has already been copied into resultBuilder.
        int lastEnd = 0;
        int replacements = 0;
        int i = 0;
        while (i < tokens.size()) {
            int numEnd = i;
            // Longest run of number words separated only by whitespace
            while (numEnd < tokens.size()
                    && ((Map) DictionaryHolder.numberWords.getValue()).containsKey(tokens.get(numEnd).key)) {
                // The first word needs no gap check; any later gap that is not pure spaces, tabs
                // or no-break spaces, such as a comma, ends the run.
                if (numEnd != i && !isWhitespaceGap(
                        text.substring(tokens.get(numEnd - 1).end, tokens.get(numEnd).start))) {
                    break;
                }
                numEnd++;
            }
            // An empty range here means no run starts at token i, and control falls through to
            // i++.
            int originalStart = i;
            int originalEnd = numEnd;
            // A number word right after "-" is not converted
            if (originalEnd != originalStart && originalStart > 0
                    && text.substring(tokens.get(originalStart - 1).end,
                    tokens.get(originalStart).start).equals("-"))
                originalEnd = originalStart;
            // A run dropped after "-" also falls through to i++, so its later words can still
            // start their own run on the next pass.
            if (originalEnd != originalStart) {
                // Cuts the run just after its first prefix+suffix word, so such a word always ends
                // the phrase being converted.
                for (int j : MathUtils.until(originalStart, originalEnd)) {
                    if (matchesPrefixedWord(tokens.get(j).key)) {
                        originalEnd = j + 1;
                        break;
                    }
                }
                IndexRange range = MathUtils.until(originalStart, originalEnd);
                var rawWords = new ArrayList<String>(CollectionUtils.sizeOrDefault(range));
                for (int k : range) {
                    rawWords.add(tokens.get(k).key);
                }
                // Neighbouring words count only when separated from the run by pure whitespace;
                // punctuation in between makes them null and disables the context rules below.
                Token nextTok = (Token) ListUtils.getOrNull(tokens, originalEnd);
                String nextWord = nextTok != null
                        && isWhitespaceGap(text.substring(tokens.get(originalEnd - 1).end, nextTok.start))
                        ? nextTok.key : null;
                Token prevTok = (Token) ListUtils.getOrNull(tokens, originalStart - 1);
                String prevWord = prevTok != null
                        && isWhitespaceGap(text.substring(prevTok.end, tokens.get(originalStart).start))
                        ? prevTok.key : null;
                String merged;
                if (matchesPrefixedWord((String) ListUtils.last(rawWords))) {
                    // prefix+suffix word: converted only before a year word
                    if (nextWord != null && (yearWords.contains(nextWord) || nextWord.startsWith("год"))) {
                        merged = DictionaryHolder.joinWords(rawWords);
                    } else {
                        merged = null;
                    }
                } else if (rawWords.size() == 1) {
                    String single = rawWords.get(0);
                    // Words in skipWords are never converted on their own.
                    if (skipWords.contains(single)) {
                        merged = null;
                    } else {
                        boolean isCompound = false;
                        // A following word is compound when it starts with a map key and the
                        // remainder is one of that key's listed endings.
                        if (nextWord != null && !compoundPrefixes.isEmpty()) {
                            for (Object item : compoundPrefixes.entrySet()) {
                                Map.Entry entry = (Map.Entry) item;
                                String k = (String) entry.getKey();
                                List endings = (List) entry.getValue();
                                if (nextWord.startsWith(k) && endings.contains(nextWord.substring(k.length()))) {
                                    isCompound = true;
                                    break;
                                }
                            }
                        }
                        // Percent-marked words convert only before a word starting with "процент"
                        // and never fall back to the compound or unit rules.
                        if (percentWords.contains(single)) {
                            merged = nextWord != null && nextWord.startsWith("процент")
                                    ? DictionaryHolder.joinWords(rawWords) : null;
                        } else if (isCompound || ListUtils.contains(unitWords, prevWord)) {
                            merged = DictionaryHolder.joinWords(rawWords);
                        } else {
                            merged = null;
                        }
                    }
                } else {
                    // Split the phrase into separate numbers: a split point is where joining the
                    // left part and the next word separately gives the same digits as joining them together
                    List<String> components = new ArrayList<>();
                    int segStart = 0;
                    boolean splitOk = true;
                    for (int si = 1; si < rawWords.size(); si++) {
                        // For example, if the left part gives "100", the next word alone "2" and
                        // both together "102", then "102" differs from "1002" and the words stay
                        // one number; a together value of "1002" would start a new number.
                        String left = DictionaryHolder.joinWords(rawWords.subList(segStart, si));
                        // Any part joinWords cannot read (null) abandons the whole phrase, which
                        // then stays as text.
                        if (left == null) { splitOk = false; break; }
                        String withNext = DictionaryHolder.joinWords(rawWords.subList(segStart, si + 1));
                        if (withNext == null) { splitOk = false; break; }
                        String rightMerged = DictionaryHolder.joinWords(rawWords.subList(si, si + 1));
                        if (rightMerged == null) { splitOk = false; break; }
                        if (withNext.equals(left + rightMerged)) {
                            components.add(left);
                            // segStart moves to si so the next comparison starts a fresh number.
                            segStart = si;
                        }
                    }
                    if (splitOk) {
                        // The last segment is closed after the loop, since a split only closes the
                        // part before it.
                        String lastPart = DictionaryHolder.joinWords(rawWords.subList(segStart, rawWords.size()));
                        if (lastPart != null) {
                            components.add(lastPart);
                        } else {
                            splitOk = false;
                        }
                    }
                    if (!splitOk) components = null;

                    // Time after "в": hour and two-digit minutes, e.g. "12:30"
                    String timeResult = null;
                    if (components != null && Checks.equal(prevWord, "в")
                            && components.size() >= 2 && components.size() < 4) {
                        // сформировать время
                        long h = Long.parseLong(components.get(0));
                        // The hour must be 0–23 and the remaining components joined must be
                        // exactly two digits worth 0–59, e.g. "12","30" give "12:30", while
                        // "12","5" join to one digit and give no time.
                        if (h >= 0 && h < 24) {
                            String minStr = ListUtils.joinToString(ListUtils.drop(components, 1), "", null, 62);
                            if (minStr.length() == 2) {
                                long mv = Long.parseLong(minStr);
                                if (mv >= 0 && mv < 60) {
                                    timeResult = components.get(0) + ":" + minStr;
                                }
                            }
                        }
                    }

                    if (components == null) {
                        merged = null;
                    } else if (timeResult != null) {
                        merged = timeResult;
                    } else if (components.size() > 1) {
                        boolean hasMultiChar = false;
                        for (String c : components) {
                            if (c.length() != 1) { hasMultiChar = true; break; }
                        }
                        if (hasMultiChar) {
                            merged = ListUtils.joinToString(components, " ", null, 62);
                        } else {
                            merged = ListUtils.joinToString(components, "", null, 62);
                        }
                    } else {
                        merged = components.get(0);
                        // пять и более цифр: разбиваем справа и соединяем пробелами
                        if (merged.length() >= 5) {
                            // Reversed so that StringUtils.splitChars works from the right end of
                            // the digits, then reversed back.
                            String reversed = new StringBuilder(merged).reverse().toString();
                            String spaced = ListUtils.joinToString(StringUtils.splitChars(reversed), " ", null, 62);
                            merged = new StringBuilder(spaced).reverse().toString();
                        }
                    }
                }
                if (merged != null) {
                    // Spans the run's first token start to its last token end, before any minus or
                    // percent extension.
                    int replaceStart = tokens.get(originalStart).start;
                    int replaceEnd = tokens.get(originalEnd - 1).end;

                    // Check for "минус" prefix: include "минус" in the replaced region
                    if (originalStart > 0 && tokens.get(originalStart - 1).key.equals("минус")) {
                        String gap = text.substring(tokens.get(originalStart - 1).end, replaceStart);
                        // Only a non-empty gap of spaces, tabs or no-break spaces joins "минус" to
                        // the number, and the sign written is U+2212 rather than a hyphen.
                        if (gap.length() > 0) {
                            boolean adjacent = true;
                            for (int gi = 0; gi < gap.length(); gi++) {
                                char c = gap.charAt(gi);
                                if (c != ' ' && c != '\t' && c != '\u00a0') {
                                    adjacent = false;
                                    break;
                                }
                            }
                            if (adjacent) {
                                replaceStart = tokens.get(originalStart - 1).start;
                                merged = "−" + merged;
                            }
                        }
                    }

                    // Check for "процент(ы)" suffix: append "%" after number
                    if (originalEnd < tokens.size()) {
                        Token nextToken = tokens.get(originalEnd);
                        // Any word starting with "процент" qualifies, including one already used
                        // as context for a percent word, so it is absorbed into the replacement as
                        // "%".
                        if (nextToken.key.startsWith("процент")) {
                            String gap = text.substring(replaceEnd, nextToken.start);
                            boolean adjacent = gap.length() > 0;
                            for (int gi = 0; gi < gap.length(); gi++) {
                                char c = gap.charAt(gi);
                                if (c != ' ' && c != '\t' && c != '\u00a0') {
                                    adjacent = false;
                                    break;
                                }
                            }
                            if (adjacent) {
                                replaceEnd = nextToken.end;
                                merged = merged + "%";
                            }
                        }
                    }

                    if (resultBuilder == null) {
                        resultBuilder = new StringBuilder();
                    }
                    // Copies the untouched text since the last replacement, then the digits, and
                    // lastEnd then skips past the replaced words.
                    resultBuilder.append(text, lastEnd, replaceStart);
                    resultBuilder.append(merged);
                    lastEnd = replaceEnd;
                    replacements++;
                }
                // Resumes after the run even when nothing was replaced, so its words are not
                // retried one by one.
                i = originalEnd;
                continue;
            }
            i++;
        }

        // With no replacements the input string itself is returned with a count of zero.
        var r = replacements == 0
                ? ComponentUtils.newPair(text, 0)
                : ComponentUtils.newPair(resultBuilder.append(text, lastEnd, text.length()).toString(), replacements);
        return new StepResult((String) r.first, ((Number) r.second).intValue());
    }

    // Non-empty gap made only of spaces, tabs and no-break spaces
    private static boolean isWhitespaceGap(String gap) {
        if (gap.length() == 0) {
            return false;
        }
        for (int gi = 0; gi < gap.length(); gi++) {
            char c = gap.charAt(gi);
            if (c != ' ' && c != '\t' && c != '\u00a0') {
                return false;
            }
        }
        return true;
    }

    /**
     * True when word equals some prefix followed by one of the suffixes, using thirdSuffixWords
     * only for the prefix "трет"; an empty prefix list gives false and an empty suffix list skips
     * its prefix.
     */
    public final boolean matchesPrefixedWord(String word) {
        var prefixes = this.prefixWords;
        if (prefixes != null && prefixes.isEmpty()) {
            return false;
        }
        for (var numberWords : prefixes) {
            List suffixes = Checks.equal(numberWords, "трет") ? this.thirdSuffixWords : this.suffixWords;
            if (suffixes != null && suffixes.isEmpty()) {
                continue;
            }
            for (var suffix : suffixes) {
                if (Checks.equal(word, numberWords + (String) suffix)) {
                    return true;
                }
            }
        }
        return false;
    }
}
