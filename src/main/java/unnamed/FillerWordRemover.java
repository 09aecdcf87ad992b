/*
 * Cleans dictated text in up to four passes: filler sounds, hedge phrases, runs of repeated words,
 * and a spacing and punctuation tidy-up, each of the first three gated by a Boolean read from its
 * option. processText picks English or Russian patterns from the language, threads the text
 * through the passes in that order and returns it with separate repeat and filler counts;
 * normalize runs it with Locale2.RU and reports their sum. The three options must be set before
 * any call.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FillerWordRemover implements TextNormalizer {
    /**
     * The lookarounds make every pattern match whole words only: no letter, digit or hyphen may
     * precede, and no letter or digit may follow, directly or after a hyphen, so parts of
     * hyphenated words are kept.
     */
    public static final RegexWrapper russianFillerPattern = new RegexWrapper("(?<![\\p{L}\\p{N}-])(?:хм+|м{2,}|э+(?:-э+)*)(?![\\p{L}\\p{N}]|-[\\p{L}\\p{N}])", 0);
    public static final RegexWrapper russianHedgePattern = new RegexWrapper("(?<![\\p{L}\\p{N}-])(?:ну|как бы|типа)(?![\\p{L}\\p{N}]|-[\\p{L}\\p{N}])", 0);
    public static final RegexWrapper englishFillerPattern = new RegexWrapper("(?<![\\p{L}\\p{N}-])(?:u+m+|u+h+|e+r+|e+r+m+|h+m+|m{2,})(?![\\p{L}\\p{N}]|-[\\p{L}\\p{N}])", 0);
    public static final RegexWrapper englishHedgePattern = new RegexWrapper("(?<![\\p{L}\\p{N}-])(?:like|you know|i mean|sort of|kind of|basically)(?![\\p{L}\\p{N}]|-[\\p{L}\\p{N}])", 0);
    public static final RegexWrapper stutterPattern = new RegexWrapper("(?<![\\p{L}\\p{N}])(\\p{Ll}{2,})\\$(?=\\d)");
    public StatSupplier repeatOption;
    public StatSupplier fillerOption;
    public StatSupplier hedgeOption;

    @Override
    public final StepResult normalize(String text) {
        text.getClass();
        ProcessedText r = processText(text, Locale2.RU);
        return new StepResult(r.text, r.repeatCount + r.fillerCount);
    }

    /**
     * Removes matches one by one and returns the new text with the number removed. fillerMode
     * removes every match; otherwise a match is kept unless it sits between two commas or starts a
     * sentence, and in English a sentence-initial match also needs a comma after it. After each
     * cut the search restarts at the cut point in the shortened text.
     */
    public static Pair replacePattern(String text, RegexWrapper regex, boolean fillerMode, boolean english) {
        int from = 0;
        int count = 0;
        while (true) {
            MatcherHolder h = regex.find(text, from);
            if (h == null) {
                return ComponentUtils.newPair(text, count);
            }
            int start = MathUtils.until(h.matcher.start(), h.matcher.end()).first;
            from = MathUtils.until(h.matcher.start(), h.matcher.end()).last + 1;

            int leftCommaCandidate;
            int rightCommaCandidate;
            {
                int k = start - 1;
                while (k >= 0 && text.charAt(k) == ' ') k--;
                //Do we have a comma to the left of the word?
                leftCommaCandidate = (k >= 0 && text.charAt(k) == ',') ? k : -1;
                rightCommaCandidate = from;
                while (rightCommaCandidate < text.length() && text.charAt(rightCommaCandidate) == ' ')
                    rightCommaCandidate++;
                //Do we have a comma to the right of the word?
                rightCommaCandidate = (rightCommaCandidate < text.length() && text.charAt(rightCommaCandidate) == ',') ? rightCommaCandidate : -1;
                // Skips spaces and opening quotes or brackets, so a word after «, " or ( at the
                // start of a sentence still counts as sentence-initial.
                k = start - 1;
                while (k >= 0 && (text.charAt(k) == ' ' || StringUtils.contains("«\"(", text.charAt(k)))) k--;
                //Is a word the start of a sentence?
                boolean sentenceStart = k < 0 || StringUtils.contains(".!?…", text.charAt(k));
                k = from;

                if (!fillerMode && (!sentenceStart || (english && rightCommaCandidate < 0))) {
                    if (leftCommaCandidate < 0 || rightCommaCandidate < 0) continue;
                }
                //Determine deletion range and replacement string
                Triple span;
                // For "Ну, я пошёл" with the hedge pattern and the match ending at index 2: there
                // is no left comma, the right comma is at 2 and the word starts the sentence, so
                // the span runs from 0 past the comma and space to 4 with an empty separator, and
                // the rest "я пошёл" is capitalised to "Я пошёл". A word between two commas is
                // replaced by one space instead.
                if (leftCommaCandidate >= 0 && rightCommaCandidate >= 0) {
                    span = new Triple(leftCommaCandidate, rightCommaCandidate + 1, " ");
                } else if (rightCommaCandidate >= 0) {
                    k = rightCommaCandidate + 1;
                    while (k < text.length() && text.charAt(k) == ' ') k++;
                    span = new Triple(start, k, "");
                } else if (leftCommaCandidate >= 0) span = new Triple(leftCommaCandidate, k, "");
                else {
                    int end = k;
                    while (end < text.length() && text.charAt(end) == ' ') end++;
                    span = new Triple(start, end, "");
                }
                // Resuming at the start of the cut rescans text that shifted into place, so a
                // match right after the removed one is not skipped.
                from = ((Number) span.first).intValue();
                int end = ((Number) span.second).intValue();

                String separator = (String) span.third;
                String rest = text.substring(end);
                //Capitalize the remaining text when the removed word started a sentence
                if (sentenceStart && rest.length() > 0 && Character.isLowerCase(rest.charAt(0))) {
                    String capitalized = String.valueOf(Character.toTitleCase(rest.charAt(0)));
                    rest = capitalized + rest.substring(1);
                }
                String start2 = text.substring(0, from);

                text = HashUtils.concat(start2, separator, rest);
                count++;
            }
        }
    }

    public final ProcessedText processText(String text, Locale2 lang) {
        String str = text;
        str.getClass();
        boolean en = lang == Locale2.EN;
        // Remove filler words
        // (uh, um, ...)
        int fillerCount = 0;
        int repeatCount = 0;
        // fillerCount sums filler and hedge removals, while repeated words are counted separately
        // in repeatCount.
        if (((Boolean) fillerOption.getValue()).booleanValue()) {
            Pair fillerResult = replacePattern(str, en ? englishFillerPattern : russianFillerPattern, true, false);
            str = (String) fillerResult.first;
            fillerCount = ((Number) fillerResult.second).intValue();
        }
        // Remove hedge words
        // (like, you know, i mean, ...)
        if (((Boolean) hedgeOption.getValue()).booleanValue()) {
            Pair hedgeResult = replacePattern(str, en ? englishHedgePattern : russianHedgePattern, false, en);
            str = (String) hedgeResult.first;
            fillerCount = ((Number) hedgeResult.second).intValue() + fillerCount;
        }

        // Remove repeated words
        if (((Boolean) repeatOption.getValue()).booleanValue()) {
            // Tokens are compared by key; a run grows while the next key equals the first one and
            // the gap between the tokens is non-empty and made only of spaces, commas, hyphens or
            // no-break spaces. Runs of three or more shrink to their first token when the key
            // contains a letter and is neither a known number word nor recognised by
            // EnglishNumberParser, so "да да да ладно" becomes "да ладно"; runs of two are left
            // alone.
            ArrayList words = CommonUtils.tokenizeWords(str);
            StringBuilder sb = new StringBuilder();
            int last = 0;
            int removed = 0;
            int next;
            for (int i = 0; i < words.size(); i = next) {
                int end = i;
                // Extend the run while the same word follows, separated only by spaces, commas or dashes
                run:
                while (true) {
                    next = end + 1;
                    if (next >= words.size() || !((Token) words.get(next)).key.equals(((Token) words.get(i)).key)) {
                        break;
                    }
                    String separator = str.substring(((Token) words.get(end)).end, ((Token) words.get(next)).start);
                    if (separator.length() <= 0) {
                        break;
                    }
                    for (int j = 0; j < separator.length(); j++) {
                        if (!StringUtils.contains(" ,-\u00a0", separator.charAt(j))) {
                            break run;
                        }
                    }
                    end = next;
                }
                String text2 = ((Token) words.get(i)).key;
                if (end - i + 1 >= 3) {
                    for (int j = 0; j < text2.length(); j++) {
                        if (Character.isLetter(text2.charAt(j))) {
                            if (!((Map) DictionaryHolder.numberWords.getValue()).containsKey(text2) && !EnglishNumberParser.INSTANCE.isKnown(text2)) {
                                sb.append(str, last, ((Token) words.get(i)).end);
                                // last jumps to the end of the run's final token, so the text
                                // between the first and last copies is dropped and what follows is
                                // kept.
                                last = ((Token) words.get(end)).end;
                                removed++;
                            }
                            break;
                        }
                    }
                }
            }
            Pair pair = ComponentUtils.newPair(sb.append(str, last, str.length()).toString(), removed);
            str = (String) pair.first;
            repeatCount = ((Number) pair.second).intValue();
        } else {
            repeatCount = 0;
        }
        // The stutter pattern is applied to English text only.
        if (en) {
            MultiFunction replacer = new MultiFunction((byte) 14);
            str = stutterPattern.replaceWith(str, replacer);
        }

        // Tidy-up order: collapse space runs, drop spaces before punctuation, strip leading spaces
        // and commas, then drop a comma directly before sentence-ending punctuation; for example "
        // , Я пошёл ,." ends as "Я пошёл." after the final trim.
        Pattern compile = Pattern.compile(" {2,}");
        Matcher matcher = compile.matcher(str);
        str = matcher.replaceAll(" ");
        Pattern compile2 = Pattern.compile(" ([,.!?;:…])");
        Matcher matcher2 = compile2.matcher(str);
        str = matcher2.replaceAll("$1");
        Pattern compile3 = Pattern.compile("^[ ,]+");
        String str2 = str;
        Matcher matcher3 = compile3.matcher(str2);
        str = matcher3.replaceAll("");
        Pattern compile4 = Pattern.compile(",([.!?…])");
        Matcher matcher4 = compile4.matcher(str);
        str = matcher4.replaceAll("$1");
        ProcessedText result = new ProcessedText();
        result.text = StringUtils.trim(str).toString();
        result.repeatCount = repeatCount;
        result.fillerCount = fillerCount;
        // Orders the field stores before the result reference is handed to another thread.
        VarHandle.storeStoreFence();
        return result;
    }

}
