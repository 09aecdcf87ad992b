/*
 * Rewrites dictated Russian punctuation words in a string into symbols, for example the word
 * запятая into a comma. normalize tokenizes the text and drops every rule that contains a word
 * from the provider's lazyThird set. It then walks the tokens left to right, asking findRuleMatch
 * for the first rule that fits at each position. Each accepted match becomes a character span
 * covering its words plus nearby spaces and punctuation. The text is rebuilt with each span
 * replaced by its rule's symbol, and the first letter of the following word may be re-cased. The
 * static tables are built once at class load and shared by all instances.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class RussianTextNormalizer implements TextNormalizer {
    /**
     * Must be set before normalize runs; its value is cast to AppState, and that object's
     * lazyThird and lazyFourth sets are read.
     */
    public ValueSupplier provider;

    /**
     * Rules in priority order, because findRuleMatch returns the first rule that fits. The
     * three-word phrase for ; therefore comes before the lone точка, which would otherwise match
     * the first word and leave с запятой as text.
     */
    public static final List sentenceRules;
    /**
     * When one of these is the token just before a rule phrase and only whitespace separates them,
     * the match is cancelled, e.g. первая запятая stays as words.
     */
    public static final Set stopWords;
    /**
     * Endings checked only for rules whose ambiguous flag is set; a preceding word with one of
     * them cancels the match.
     */
    public static final List adjectiveEndings;
    /**
     * After these symbols the next word's first letter is upper-cased; symbols containing a line
     * break get the same treatment.
     */
    public static final Set sentenceEnders;
    /**
     * After these symbols the next word's first letter is lower-cased, except for Я, words in
     * lazyFourth, and all-caps words longer than one letter.
     */
    public static final Set clauseSeparators;
    /**
     * Every rule word longer than one character; of the current rule words only с is left out, and
     * repeated words such as знак collapse into one entry.
     */
    public static final Set ruleWords;

    static {
        List rules = ListFactory.listOf((Object[]) (new PunctuationRule[]{
            new PunctuationRule(ListFactory.listOf((Object[]) (new String[]{"точка", "с", "запятой"})), ";", false),
            new PunctuationRule(ListFactory.listOf((Object[]) (new String[]{"вопросительный", "знак"})), "?", false),
            new PunctuationRule(ListFactory.listOf((Object[]) (new String[]{"восклицательный", "знак"})), "!", false),
            new PunctuationRule(ListFactory.listOf((Object[]) (new String[]{"новая", "строка"})), "\n", false),
            new PunctuationRule(ListFactory.listOf((Object[]) (new String[]{"новый", "абзац"})), "\n\n", false),
            new PunctuationRule(CommonUtils.singleList("двоеточие"), ":", false),
            new PunctuationRule(CommonUtils.singleList("многоточие"), "…", false),
            new PunctuationRule(CommonUtils.singleList("запятая"), ",", true),
            new PunctuationRule(CommonUtils.singleList("точка"), ".", true)
        }));
        sentenceRules = rules;
        stopWords = SetFactory.setOf((Object[]) (new String[]{
            "эта", "та", "это", "то", "этот", "тот",
            "лишняя", "лишний", "лишнее",
            "последняя", "последний",
            "одна", "один", "одно",
            "каждая", "каждый",
            "моя", "мой", "твоя", "твой", "наша", "наш", "ваша", "ваш",
            "его", "ее", "их",
            "конечная", "первая", "вторая", "третья",
            "такая", "такой", "какая", "какой",
            "любая", "любой", "нужная", "нужный",
            "другая", "другой", "новая", "новый",
            "эту", "ту", "одну",
            "где", "через", "без", "и", "или"
        }));
        adjectiveEndings = ListFactory.listOf((Object[]) (new String[]{"ая", "яя", "ой"}));
        sentenceEnders = SetFactory.setOf((Object[]) (new String[]{".", "?", "!"}));
        clauseSeparators = SetFactory.setOf((Object[]) (new String[]{",", ":", ";"}));

        // Flattens every rule's word list in rule order; duplicates remain until the set
        // conversion below.
        List ruleMarkerWords = new ArrayList();
        for (Object rule : sentenceRules) {
            ruleMarkerWords.addAll(((PunctuationRule) rule).words);
        }

        // Rule words longer than one character
        List filtered = new ArrayList();
        int rulesSize = ruleMarkerWords.size();
        for (int index = 0; index < rulesSize; index++) {
            Object word = ruleMarkerWords.get(index);
            if (((String) word).length() > 1) {
                filtered.add(word);
            }
        }

        ruleWords = ListUtils.toSet(filtered);
    }

    /**
     * Tries candidateRules in list order at token startIndex and returns the first rule that fits,
     * as a RuleMatch whose end is the inclusive index of its last token, or null. A rule fits when
     * its words equal the keys of consecutive tokens, and each pair of those tokens is separated
     * by a non-empty run of spaces, tabs or no-break spaces. The word before the phrase must also
     * not veto it. Rules longer than the remaining tokens are skipped, so a startIndex at or past
     * tokens.size() yields null.
     */
    public static final RuleMatch findRuleMatch(ArrayList candidateRules, ArrayList tokens, String text, int startIndex) {
        int rulesSize = candidateRules.size();
        int ruleIndex = 0;

        while (ruleIndex < rulesSize) {
            Object entry = candidateRules.get(ruleIndex);
            PunctuationRule rule = (PunctuationRule) entry;
            ruleIndex++;

            List ruleWordsList = rule.words;
            // With 5 tokens and startIndex 4, for example, only one-word rules are tried.
            if (ruleWordsList.size() + startIndex > tokens.size()) {
                continue;
            }

            boolean matched = true;
            IndexRange indices = ListFactory.indices(ruleWordsList);
            boolean indexRangeEmpty = indices instanceof Collection && ((Collection) indices).isEmpty();
            if (!indexRangeEmpty) {
                Iterator iter = ((Iterable) indices).iterator();

                while (((IndexRangeIterator) iter).hasMore) {
                    int offset = ((IndexRangeIterator) iter).nextInt();
                    int rulePos = startIndex + offset;
                    Token token = (Token) tokens.get(rulePos);
                    String expected = (String) ruleWordsList.get(offset);

                    String tokenKey = token.key;
                    boolean keysEqual = tokenKey.equals(expected);
                    if (!keysEqual) {
                        matched = false;
                        break;
                    }

                    // Words after the first must be split from the previous token only by
                    // whitespace; an empty gap or any comma between them breaks the phrase.
                    if (offset != 0) {
                        Token prevToken = (Token) tokens.get(rulePos - 1);
                        int prevEnd = prevToken.end;
                        Token currToken = (Token) tokens.get(rulePos);
                        int currStart = currToken.start;
                        String gap = text.substring(prevEnd, currStart);
                        boolean gapAllSpace = false;
                        if (gap.length() > 0) {
                            gapAllSpace = true;
                            for (int charIndex = 0; charIndex < gap.length(); charIndex++) {
                                char gapChar = gap.charAt(charIndex);
                                boolean isSpaceChar = gapChar == ' ';
                                if (!isSpaceChar) {
                                    boolean isTabChar = gapChar == '\t';
                                    if (!isTabChar) {
                                        boolean isNbspChar = gapChar == '\u00a0';
                                        if (!isNbspChar) {
                                            gapAllSpace = false;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        if (!gapAllSpace) {
                            matched = false;
                            break;
                        }
                    }
                }
            }

            // The left-context veto runs only when the gap before the phrase is non-empty
            // whitespace. At index 0, or after punctuation such as a comma, the preceding word is
            // ignored.
            if (matched && startIndex > 0) {
                int leftIndex = startIndex - 1;
                Token leftToken = (Token) tokens.get(leftIndex);
                int leftEnd = leftToken.end;
                Token anchorToken = (Token) tokens.get(startIndex);
                int anchorStart = anchorToken.start;
                String left = text.substring(leftEnd, anchorStart);
                boolean leftLen = left.length() > 0;
                boolean leftAllSpace = leftLen;
                if (leftAllSpace) {
                    leftAllSpace = true;
                    for (int charIndex = 0; charIndex < left.length(); charIndex++) {
                        char gapChar = left.charAt(charIndex);
                        boolean isSpaceChar = gapChar == ' ';
                        if (!isSpaceChar) {
                            boolean isTabChar = gapChar == '\t';
                            if (!isTabChar) {
                                boolean isNbspChar = gapChar == '\u00a0';
                                if (!isNbspChar) {
                                    leftAllSpace = false;
                                    break;
                                }
                            }
                        }
                    }
                }

                if (leftAllSpace) {
                    Token leftTokenInner = (Token) tokens.get(leftIndex);
                    String leftWord = leftTokenInner.key;
                    Set stopSet = RussianTextNormalizer.stopWords;
                    boolean isStopWord = stopSet.contains(leftWord);
                    if (isStopWord) {
                        matched = false;
                    } else if (rule.ambiguous) {
                        // Skip when the preceding word looks like an adjective
                        List adjEndings = RussianTextNormalizer.adjectiveEndings;
                        boolean skip = false;
                        Iterator adjIter = adjEndings.iterator();
                        // For example, with the flag set, большая запятая is rejected because
                        // большая ends in ая.
                        while (adjIter.hasNext()) {
                            Object adjEnding = adjIter.next();
                            String ending = (String) adjEnding;
                            boolean endsWith = leftWord.endsWith(ending);
                            if (endsWith) {
                                skip = true;
                                break;
                            }
                        }

                        if (skip) {
                            matched = false;
                        }
                    }
                }
            }

            if (matched) {
                int matchStart = startIndex;
                // end is inclusive: a three-word rule matched at index 4 gives start 4 and end 6.
                int matchEnd = startIndex + rule.words.size() - 1;
                RuleMatch match = new RuleMatch();
                match.start = matchStart;
                match.end = matchEnd;
                match.rule = rule;
                VarHandle.storeStoreFence();
                return match;
            }
        }

        return null;
    }

    /**
     * Returns the rewritten text and the number of matches. The input comes back unchanged with
     * count 0 when it has no tokens, every rule is excluded, or nothing matches. The work runs in
     * three passes: find non-overlapping matches, turn each into a character span to remove, then
     * copy the text with symbols in place of the spans.
     */
    @Override
    public final StepResult normalize(String text) {
        ArrayList tokens = CommonUtils.tokenizeWords(text);
        if (tokens.isEmpty()) {
            return new StepResult(text, 0);
        }

        AppState state = (AppState) provider.getValue();

        // Rules with any word in this set are dropped for the whole call; the survivors keep
        // sentenceRules order, so rule priority is unchanged.
        Set stopSet = (Set) state.lazyThird.getValue();
        ArrayList filteredRules = new ArrayList();
        Iterator rulesIter = sentenceRules.iterator();
        while (rulesIter.hasNext()) {
            Object rule = rulesIter.next();
            PunctuationRule entry = (PunctuationRule) rule;
            List ruleWordList = entry.words;
            boolean containsStop = false;
            Iterator wordIter = ruleWordList.iterator();
            while (wordIter.hasNext()) {
                Object word = wordIter.next();
                String stopWord = (String) word;
                boolean containsWord = stopSet.contains(stopWord);
                if (containsWord) {
                    containsStop = true;
                    break;
                }
            }

            if (!containsStop) {
                filteredRules.add(rule);
            }
        }

        if (filteredRules.isEmpty()) {
            return new StepResult(text, 0);
        }

        ArrayList matches = new ArrayList();

        int i = 0;
        // Scanning is greedy: after a match i jumps past the match's last token, so matches never
        // overlap and no later rule reuses those tokens.
        while (i < tokens.size()) {
            ArrayList activeRules = filteredRules;
            RuleMatch match = findRuleMatch(activeRules, tokens, text, i);

            if (match != null) {
                int matchEnd = match.end;
                PunctuationRule matchedRule = match.rule;
                String matchedWord = matchedRule.symbol;
                boolean followsSentenceEnd = Checks.areEqual(matchedWord, ".");
                // When the period is the last token, the end of the text serves as the boundary
                // and the match is kept. Otherwise точка дальше, for example, stays as words,
                // while точка новая строка converts both phrases.
                if (followsSentenceEnd) {
                    int nextIndex = matchEnd + 1;
                    Token currentToken = (Token) tokens.get(matchEnd);
                    int currentEnd = currentToken.end;

                    int nextStart;
                    boolean hasNext = nextIndex < tokens.size();
                    if (hasNext) {
                        Token nextToken = (Token) tokens.get(nextIndex);
                        nextStart = nextToken.start;
                    } else {
                        int textLength = text.length();
                        nextStart = textLength;
                    }

                    String gap = text.substring(currentEnd, nextStart);
                    if (hasNext) {
                        boolean hasPunctuation = false;
                        for (int gapIndex = 0; gapIndex < gap.length(); gapIndex++) {
                            if (StringUtils.contains(".,!?;:…", gap.charAt(gapIndex))) {
                                hasPunctuation = true;
                                break;
                            }
                        }

                        // A period followed by a token is kept only if punctuation or another rule follows it
                        if (!hasPunctuation) {
                            RuleMatch nextMatch = findRuleMatch(filteredRules, tokens, text, nextIndex);
                            if (nextMatch == null) {
                                // A rejected period advances by one token only, so the next token
                                // is still examined as a possible rule start.
                                i += 1;
                                continue;
                            }
                        }
                    }
                }

                matches.add(match);
                int skipEnd = matchEnd + 1;
                i = skipEnd;
                continue;
            }

            i += 1;
        }

        if (matches.isEmpty()) {
            return new StepResult(text, 0);
        }

        // Parallel arrays of [start, end) character spans to delete, index-aligned with matches.
        int[] ruleKeepStarts = new int[matches.size()];
        int[] ruleKeepEnds = new int[matches.size()];

        int ruleIndex = 0;
        Iterator retainIter = matches.iterator();

        while (retainIter.hasNext()) {
            Object matchObj = retainIter.next();
            RuleMatch match = (RuleMatch) matchObj;
            int matchStart = match.start;
            int matchEnd = match.end;
            // With no token before the match, the backward trim may go down to offset 0.
            int prevTokenEnd = 0;

            if (matchStart > 0) {
                int prevIndex = matchStart - 1;
                Token prevToken = (Token) tokens.get(prevIndex);
                prevTokenEnd = prevToken.end;
            }

            Token matchToken = (Token) tokens.get(matchStart);
            int keepBase = matchToken.start;

            String ruleWord = match.rule.symbol;
            boolean appendingNewline = StringMatchUtils.contains(ruleWord, "\n");
            // Trim spaces before the match, and punctuation unless the symbol is a line break
            while (keepBase > prevTokenEnd
                    && (!appendingNewline && StringUtils.contains(".,!?;:…", text.charAt(keepBase - 1))
                    || text.charAt(keepBase - 1) == ' ')) {
                keepBase--;
            }

            // Clamping to the previous span's end keeps the spans ordered and non-overlapping, so
            // copyFrom never moves backwards in the copy pass.
            if (ruleIndex > 0) {
                int prevKeepIndex = ruleIndex - 1;
                int prevKeepEnd = ruleKeepEnds[prevKeepIndex];
                keepBase = Math.max(keepBase, prevKeepEnd);
            }

            Token matchTokenEnd = (Token) tokens.get(matchEnd);
            int keepTail = matchTokenEnd.end;

            int nextStartIndex = matchEnd + 1;
            // The forward trim consumes punctuation and spaces up to the next token or the end of
            // the text. A dictated comma followed by a typed one therefore collapses into the
            // single symbol.
            int keepMax = nextStartIndex < tokens.size() ? ((Token) tokens.get(nextStartIndex)).start : text.length();
            while (keepTail < keepMax
                    && (StringUtils.contains(".,!?;:…", text.charAt(keepTail)) || text.charAt(keepTail) == ' ')) {
                keepTail++;
            }

            ruleKeepStarts[ruleIndex] = keepBase;
            ruleKeepEnds[ruleIndex] = keepTail;
            ruleIndex++;
        }

        // Example, assuming each token's key is its word: привет запятая мир has tokens [0,6),
        // [7,14) and [15,18). The match at token 1 gets the span [6,15). The output is привет,
        // then the comma, a space, and мир lower-cased, giving привет, мир with count 1.
        StringBuilder output = new StringBuilder();
        int copyFrom = 0;
        ruleIndex = 0;

        Iterator appendIter = matches.iterator();
        while (appendIter.hasNext()) {
            int nextRuleIndex = ruleIndex + 1;
            RuleMatch currentMatch = (RuleMatch) appendIter.next();
            output.append(text, copyFrom, ruleKeepStarts[ruleIndex]);
            String symbol = currentMatch.rule.symbol;
            output.append(symbol);

            int retainedEnd = ruleKeepEnds[ruleIndex];
            boolean keepEndBeforeLen = retainedEnd < text.length();
            // Spans that touch get no space and no re-casing between them; вопросительный знак
            // новая строка, for example, yields a question mark directly followed by a line break.
            boolean adjacentKeep = nextRuleIndex < matches.size() && ruleKeepStarts[nextRuleIndex] == retainedEnd;

            // A space follows the symbol unless the span reaches the end of the text, touches the
            // next span, or the symbol contains a line break.
            if (keepEndBeforeLen && !adjacentKeep && !StringMatchUtils.contains(symbol, "\n")) {
                output.append(' ');
            }

            ruleIndex = nextRuleIndex;
            copyFrom = retainedEnd;

            // Finds the first token that starts at or after the span end. That word is re-cased
            // and copied only if it starts exactly there, which holds when only spaces and
            // punctuation lay between the match and that word.
            if (!adjacentKeep && keepEndBeforeLen) {
                Token endTokenElem = null;
                int tokenSize = tokens.size();
                for (int tokenIndex = 0; tokenIndex < tokenSize; tokenIndex++) {
                    Token token = (Token) tokens.get(tokenIndex);
                    if (token.start >= retainedEnd) {
                        endTokenElem = token;
                        break;
                    }
                }

                if (endTokenElem != null && endTokenElem.start == retainedEnd) {
                    String sub = text.substring(endTokenElem.start, endTokenElem.end);
                    // Sentence enders and line-break symbols capitalize the word. The ellipsis is
                    // in neither symbol set, so the word after it keeps its case.
                    if (!sentenceEnders.contains(symbol) && !StringMatchUtils.contains(symbol, "\n")) {
                        if (clauseSeparators.contains(symbol) && !sub.equals("Я")
                                && !((Set) state.lazyFourth.getValue()).contains(sub)) {
                            // Words without lowercase letters keep their case
                            boolean allCaps = sub.length() > 1;
                            if (allCaps) {
                                for (int subIndex = 0; subIndex < sub.length(); subIndex++) {
                                    char subChar = sub.charAt(subIndex);
                                    if (Character.isLetter(subChar) && !Character.isUpperCase(subChar)) {
                                        allCaps = false;
                                        break;
                                    }
                                }
                            }

                            // Only the first character changes: Мир becomes мир, while МИР stays
                            // as it is.
                            if (!allCaps && sub.length() > 0) {
                                sub = Character.toLowerCase(sub.charAt(0)) + sub.substring(1);
                            }
                        }
                    } else if (sub.length() > 0) {
                        sub = Character.toUpperCase(sub.charAt(0)) + sub.substring(1);
                    }

                    // The re-cased word is written here and copyFrom moves past it, so the next
                    // copy does not repeat it.
                    output.append(sub);
                    copyFrom = endTokenElem.end;
                }
            }
        }

        // Copies whatever follows the last span or re-cased word.
        output.append(text, copyFrom, text.length());
        String result = output.toString();
        int matchCount = matches.size();
        return new StepResult(result, matchCount);
    }
}
