/*
 * Rewrites spelled-out English numbers in a text as digits and returns the new text with a count
 * of changes. normalize tokenizes the text, gathers runs of number words joined by whitespace or
 * hyphens, trims filler words from the run's edges and passes the run to parseSpan. parseSpan
 * turns the words into digit strings through EnglishNumberParser and uses the neighbouring words
 * to decide whether and how to render them: as a grouped number, a dollar amount, a percentage, a
 * clock time, a digit sequence or a date ordinal. A last pass puts a space between a letter and a
 * dollar sign glued to it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class EnglishNumberNormalizer implements TextNormalizer {
    /**
     * Words dropped from the front of a run before parsing, so they stay in the output as text.
     */
    public static final Set compoundPrefixes = SetFactory.fromArray(new String[]{"and", "double", "triple", "oh"});
    /**
     * Words dropped from the end of a run; a run made only of these and the prefixes is skipped
     * whole.
     */
    public static final Set multiplierWords = SetFactory.fromArray(new String[]{"and", "double", "triple"});
    /**
     * A lone scale word is never converted.
     */
    public static final Set scaleWords = SetFactory.fromArray(new String[]{"hundred", "thousand", "million", "billion"});
    public static final Set ordinalWords = SetFactory.fromArray(new String[]{"first", "second", "third", "fourth", "fifth", "sixth", "seventh", "eighth", "ninth", "tenth", "eleventh", "twelfth", "thirteenth", "fourteenth", "fifteenth", "sixteenth", "seventeenth", "eighteenth", "nineteenth", "twentieth", "thirtieth", "fortieth", "fiftieth", "sixtieth", "seventieth", "eightieth", "ninetieth", "hundredth", "thousandth"});
    public static final Set monthNames = SetFactory.fromArray(new String[]{"january", "february", "march", "april", "may", "june", "july", "august", "september", "october", "november", "december"});
    /**
     * A lone number word converts when the next word is one of these.
     */
    public static final Set unitWords = SetFactory.fromArray(new String[]{"minute", "minutes", "hour", "hours", "second", "seconds", "day", "days", "week", "weeks", "month", "months", "year", "years", "people", "persons", "times", "km", "kilometers", "kilometres", "miles", "kg", "kilograms", "pounds", "euros", "degrees", "pages", "am", "pm", "o"});
    /**
     * A lone number word also converts when the word right before it is one of these.
     */
    public static final Set contextWords = SetFactory.fromArray(new String[]{"number", "room", "floor", "version", "page", "apartment", "gate", "platform", "flight"});
    /**
     * A preceding preposition allows a clock-time reading and a colon between the first two number
     * words.
     */
    public static final Set prepositions = SetFactory.fromArray(new String[]{"at", "by", "until", "till", "from"});
    /**
     * Matches a lowercase letter directly followed by a dollar sign and a digit, with the letter
     * as group 1.
     */
    public static final RegexWrapper dollarSignPattern = new RegexWrapper("([a-z])\\$(?=\\d)");

    /**
     * Converts tokens [i, i2) into a NumberSpan, or returns null when the words should stay as
     * text; the span's second value is the index of the last token it replaces: i2 - 1 normally,
     * or i2 when a following dollar or percent word is taken in.
     */
    public static NumberSpan parseSpan(String text, ArrayList tokens, int i, int i2) {
        IndexRange range = MathUtils.until(i, i2);
        int expectedSize = CollectionUtils.sizeOrDefault(range);
        ArrayList words = new ArrayList<>(expectedSize);
        Iterator rangeWords = range.iterator();
        while (true) {
            IndexRangeIterator rangeIterator = (IndexRangeIterator) rangeWords;
            if (!rangeIterator.hasMore) {
                break;
            }
            words.add(((Token) tokens.get(rangeIterator.nextInt())).key);
        }

        // a neighbouring word only counts when it is separated by plain whitespace
        Token token = (Token) ListUtils.getOrNull(tokens, i2);
        String key;
        if (token != null) {
            String between = substringBetween(text, (Token) tokens.get(i2 - 1), token);
            boolean spaceOnly = between.length() > 0;
            for (int i4 = 0; spaceOnly && i4 < between.length(); i4++) {
                char c = between.charAt(i4);
                if (c != ' ' && c != '\t' && c != '\u00a0') {
                    spaceOnly = false;
                }
            }
            // An empty gap or any other character leaves key null, so a unit word after a comma
            // does not count.
            key = spaceOnly ? token.key : null;
        } else {
            key = null;
        }
        Token token2 = (Token) ListUtils.getOrNull(tokens, i - 1);
        String previousKey;
        if (token2 != null) {
            Token token3 = (Token) tokens.get(i);
            String between = text.substring(token2.end, token3.start);
            boolean spaceOnly = between.length() > 0;
            for (int i4 = 0; spaceOnly && i4 < between.length(); i4++) {
                char c = between.charAt(i4);
                if (c != ' ' && c != '\t' && c != '\u00a0') {
                    spaceOnly = false;
                }
            }
            previousKey = spaceOnly ? token2.key : null;
        } else {
            previousKey = null;
        }

        EnglishNumberParser parser = EnglishNumberParser.INSTANCE;

        // Null means the words do not form numbers, and nothing is converted.
        ArrayList digitStrings = EnglishNumberParser.parseNumbers(words);

        if (digitStrings != null) {
            if (!ordinalWords.contains(ListUtils.lastItem(words))) {
                boolean isDollar = Checks.areEqual(key, "dollars") || Checks.areEqual(key, "dollar");
                boolean isPercent = Checks.areEqual(key, "percent");

                // A lone word converts only before a unit, "dollar", "dollars" or "percent", or
                // after a context word; "one" and scale words never convert alone.
                if (words.size() == 1) {
                    String str = (String) words.get(0);
                    if (Checks.areEqual(str, "one") || scaleWords.contains(str)
                            || (key == null || !unitWords.contains(key) && !isDollar && !isPercent)
                                    && !ListUtils.containsItem(contextWords, previousKey)) {
                        return null;
                    }
                } else {
                    // Several separate numbers came back, so the run is read either as a clock
                    // time or as a digit string.
                    if (digitStrings.size() > 1) {
                        // clock time after a preposition, e.g. "at ten thirty"
                        if (ListUtils.containsItem(prepositions, previousKey)) {
                            String joined = ListUtils.joinToString(ListUtils.drop(digitStrings, 1), "", null, 62);
                            int size = digitStrings.size();
                            // Two or three numbers whose first has at most two digits: digit
                            // strings ["10", "30"] give hours 10 and joined "30", so "10:30";
                            // minutes must be exactly two characters and below 60, and hours below
                            // 24.
                            if (2 <= size && size < 4 && ((String) digitStrings.get(0)).length() <= 2) {
                                int hours = Integer.parseInt((String) digitStrings.get(0));
                                if (hours >= 0 && hours < 24 && joined.length() == 2) {
                                    int minutes = Integer.parseInt(joined);
                                    if (minutes >= 0 && minutes < 60) {
                                        String time = digitStrings.get(0) + ":" + joined;
                                        return new NumberSpan(time, i2 - 1);
                                    }
                                }
                            }
                        }

                        if (!Checks.areEqual(StringUtils.trim(substringBetween(text, (Token) tokens.get(i), (Token) tokens.get(i + 1))).toString(), ":")) {
                            // digits read one by one need at least three of them, pairs exactly two pairs
                            boolean allSingleDigits = true;
                            for (Object digits : digitStrings) {
                                if (((String) digits).length() != 1) {
                                    allSingleDigits = false;
                                    break;
                                }
                            }
                            if (allSingleDigits) {
                                if (digitStrings.size() < 3) {
                                    return null;
                                }
                            } else {
                                if (digitStrings.size() != 2) {
                                    return null;
                                }
                                for (Object digits : digitStrings) {
                                    if (((String) digits).length() != 2) {
                                        return null;
                                    }
                                }
                            }
                            // For example ["4", "1", "5"] gives "415" and ["19", "84"] gives
                            // "1984", while ["19", "5"] was rejected above.
                            String sequence = ListUtils.joinToString(digitStrings, "", null, 62);
                            return new NumberSpan(sequence, i2 - 1);
                        }
                        // There is a colon between the first two words but no valid time, so the
                        // words stay as text.
                        return null;
                    }
                    // A single number with a colon between its first two words is left
                    // unconverted.
                    if (Checks.areEqual(StringUtils.trim(substringBetween(text, (Token) tokens.get(i), (Token) tokens.get(i + 1))).toString(), ":")) {
                        return null;
                    }
                }
                String number = ListUtils.joinToString(digitStrings, "", null, 62);
                if (isDollar) {
                    // Dollar amounts are grouped from four digits, so "1500" becomes "$1,500", and
                    // the span also replaces the currency word at i2.
                    String grouped = groupThousands(number, 4);
                    return new NumberSpan("$".concat(grouped), i2);
                }
                if (isPercent) {
                    // The percent word is replaced too, so "50" followed by "percent" becomes
                    // "50%".
                    String percent = number.concat("%");
                    return new NumberSpan(percent, i2);
                }
                // Plain numbers are grouped only from five digits: "2024" stays as it is and
                // "15000" becomes "15,000".
                String grouped = groupThousands(number, 5);
                return new NumberSpan(grouped, i2 - 1);
            }

            // ordinal used as a date: "may third" is excluded, "third of may" is not
            boolean afterMonth = ListUtils.containsItem(monthNames, previousKey) && !Checks.areEqual(previousKey, "may")
                    && !Checks.areEqual(previousKey, "march");
            boolean beforeMonth = false;
            if (Checks.areEqual(key, "of")) {
                Token next = (Token) ListUtils.getOrNull(tokens, i2 + 1);
                if (ListUtils.containsItem(monthNames, next != null ? next.key : null)) {
                    beforeMonth = true;
                }
            }
            // The suffix depends on the last two digits: 11 to 13 take "th", otherwise a last
            // digit of 1, 2 or 3 takes "st", "nd" or "rd"; so 22 gives "22nd", 12 gives "12th" and
            // 111 gives "111th".
            if (afterMonth || beforeMonth) {
                String number = ListUtils.joinToString(digitStrings, "", null, 62);
                long value = Long.parseLong(number);
                long lastTwo = value % 100L;
                String suffix = "th";
                if (11L > lastTwo || lastTwo >= 14L) {
                    long lastDigit = value % 10L;
                    if (lastDigit == 1L) {
                        suffix = "st";
                    } else if (lastDigit == 2L) {
                        suffix = "nd";
                    } else if (lastDigit == 3L) {
                        suffix = "rd";
                    }
                }
                String ordinal = number.concat(suffix);
                return new NumberSpan(ordinal, i2 - 1);
            }
        }

        // Unparsable runs and ordinals without a month beside them stay as text.
        return null;
    }

    public static String substringBetween(String str, Token token, Token token2) {
        return str.substring(token.end, token2.start);
    }

    // inserts a comma every three digits, counted from the right
    public static String groupThousands(String str, int i) {
        // Strings shorter than i come back unchanged; reversing first makes the chunks start at
        // the last digit: "15000" reverses to "00051", is joined as "000,51" and reverses back to
        // "15,000".
        if (str.length() >= i) {
            String reversedString = new StringBuilder(str).reverse().toString();
            String formatNumberString = ListUtils.joinToString(StringUtils.chunk(reversedString), ",", null, 62);
            return new StringBuilder(formatNumberString).reverse().toString();
        }
        return str;
    }

    @Override
    public final StepResult normalize(String str) {
        // Throws NullPointerException for null input.
        str.getClass();
        ArrayList tokens = CommonUtils.tokenizeWords(str);
        StringBuilder sb = new StringBuilder();
        // i is the token cursor, i3 counts replacements and i4 is the character offset up to which
        // the input has already been copied to sb.
        int i = 0;
        int i3 = 0;
        int i4 = 0;
        while (i < tokens.size()) {
            NumberSpan span = null;
            int i6;
            // Extends the run while tokens are number words separated by non-empty whitespace or a
            // single hyphen, as in "twenty-five".
            for (i6 = i; i6 < tokens.size(); i6++) {
                EnglishNumberParser parser = EnglishNumberParser.INSTANCE;
                if (!EnglishNumberParser.WORDS.containsKey(((Token) tokens.get(i6)).key)) {
                    break;
                }
                if (i6 != i) {
                    String substringBetween = substringBetween(str, (Token) tokens.get(i6 - 1), (Token) tokens.get(i6));

                    if (substringBetween.length() > 0) {
                        boolean isspace = true;
                        for (int i8 = 0; i8 < substringBetween.length(); i8++) {
                            char c = substringBetween.charAt(i8);
                            if (c != ' ' && c != '\t' && c != '\u00a0') {
                                isspace = false;
                                break;
                            }
                        }
                        if (isspace) {
                            continue;
                        }
                    }
                    // Any other gap ends the run, except a colon right after the run's first word
                    // when a preposition comes before it, as in "at ten:thirty".
                    if (!substringBetween.equals("-")) {
                        if (i6 != i + 1 || i <= 0) {
                            break;
                        }
                        String key = ((Token) tokens.get(i - 1)).key;
                        if (!prepositions.contains(key)
                                || !Checks.areEqual(StringUtils.trim(substringBetween(str, (Token) tokens.get(i), (Token) tokens.get(i6))).toString(), ":")) {
                            break;
                        }
                    }
                }
            }

            found: {
                if (i6 != i) {
                    // a hyphen glued to a preceding word that is not a number word blocks the span
                    if (i > 0) {
                        int previous = i - 1;
                        if (substringBetween(str, (Token) tokens.get(previous), (Token) tokens.get(i)).equals("-")) {
                            EnglishNumberParser parser2 = EnglishNumberParser.INSTANCE;
                            if (!EnglishNumberParser.WORDS.containsKey(((Token) tokens.get(previous)).key)) {
                                break found;
                            }
                        }
                    }

                    // Leading prefix words and trailing multiplier words are cut off, so a word of
                    // either kind at an edge stays in the output as text.
                    int start;
                    for (start = i; start < i6; start++) {
                        if (!compoundPrefixes.contains(((Token) tokens.get(start)).key)) {
                            break;
                        }
                    }

                    int end;
                    for (end = i6; end > start; end--) {
                        if (!multiplierWords.contains(((Token) tokens.get(end - 1)).key)) {
                            break;
                        }
                    }

                    // The run held only filler words, so the cursor jumps past it without counting
                    // a change.
                    if (start == end) {
                        i = i6;
                        continue;
                    }

                    Integer firstIndex = null;
                    Iterator iterator = MathUtils.until(start, end).iterator();
                    while (true) {
                        IndexRangeIterator rangeIterator = (IndexRangeIterator) iterator;
                        if (!rangeIterator.hasMore) {
                            break;
                        }
                        Object index = rangeIterator.next();
                        if (ordinalWords.contains(((Token) tokens.get(((Number) index).intValue())).key)) {
                            firstIndex = (Integer) index;
                            break;
                        }
                    }
                    // The span is cut right after its first ordinal; if that fails, the cardinal
                    // part before the ordinal is tried alone.
                    if (firstIndex != null) {
                        end = firstIndex.intValue() + 1;
                    }
                    NumberSpan attempt = parseSpan(str, tokens, start, end);
                    if (attempt == null) {
                        if (firstIndex != null && firstIndex.intValue() > start) {
                            span = parseSpan(str, tokens, start, firstIndex);
                        }
                    } else {
                        span = attempt;
                    }

                    // On failure the scan resumes at the trimmed end, or one token further when
                    // that end is not past i, so every pass moves forward.
                    if (span == null) {
                        i++;
                        i = Math.max(end, i);
                        continue;
                    }
                    // nextPos is the last token replaced, and the i++ below moves past it.
                    i = span.nextPos;
                    sb.append(str, i4, ((Token) tokens.get(start)).start);
                    sb.append(span.text);
                    i4 = ((Token) tokens.get(i)).end;
                    i3++;
                }
            }
            i++;
        }

        Pair chosen;
        // With no replacements the input itself is returned with a count of 0.
        if (i3 == 0) {
            chosen = ComponentUtils.newPair(str, 0);
        } else {
            chosen = ComponentUtils.newPair(sb.append(str, i4, str.length()).toString(), i3);
        }
        String first = (String) chosen.first;
        int n = ((Number) chosen.second).intValue();
        RegexWrapper pattern = dollarSignPattern;
        int matches = 0;
        Iterator m = RegexWrapper.findAll(pattern, first).iterator();
        while (true) {
            ChainIterator mni = (ChainIterator) m;
            if (!mni.hasNext()) {
                break;
            }
            mni.next();
            // Guards the match count against int overflow.
            if (++matches < 0) {
                ListFactory.throwIndexOverflow();
                throw null;
            }
        }
        if (matches == 0) {
            return new StepResult(first, n);
        }
        // Each glued letter gets a space, so "costs$5" becomes "costs $5", and every insertion
        // adds one to the change count.
        return new StepResult(pattern.replace(first, "$1 \\$"), n + matches);
    }
}
