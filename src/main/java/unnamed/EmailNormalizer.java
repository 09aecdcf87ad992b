/*
 * Rewrites email addresses dictated in Russian words into written form and reports how many
 * addresses it built. normalize first joins runs of spoken Latin letter names that sit just before
 * "собака" into Latin letters, then hands the text to applyRules. applyRules anchors on each
 * "точка" that is followed by a domain pattern from rules. It walks left over spoken separators to
 * gather the local part and right over spoken slashes to gather path segments, then splices in the
 * normalized address. Both passes advance an offset, so replaced text is never matched again and
 * untouched stretches are copied through.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;

/* label(s): email, dictionary, normalizer */
public final class EmailNormalizer implements TextNormalizer {
    public static final LinkedHashSet<String> markerWords;
    public static final List<String> roleAccounts;
    /**
     * Spoken separator words mapped to the character each stands for; "собака" gives "@", and both
     * spellings of slash give "/".
     */
    public static final Map<String, String> separators = MapUtils.mapOf(
            MatchUtils.newPair("точка", "."),
            MatchUtils.newPair("дефис", "-"),
            MatchUtils.newPair("собака", "@"),
            MatchUtils.newPair("слэш", "/"),
            MatchUtils.newPair("слеш", "/")
    );

    /**
     * Slash words that may add path segments after the domain; inside the local part the "/" they
     * map to ends the leftward walk instead.
     */
    public static final Set<String> slashes = SetUtils.setOf("слэш", "слеш");

    /**
     * Spoken provider names mapped to Latin ones; normalizeToken looks up a word's normalizeKey
     * form here, and only for Cyrillic words when the rule domain has no Cyrillic letter.
     */
    public static final Map<String, String> domainAliases = MapUtils.mapOf(
            MatchUtils.newPair("джимейл", "gmail"),
            MatchUtils.newPair("джимэйл", "gmail"),
            MatchUtils.newPair("джимэл", "gmail"),
            MatchUtils.newPair("джимел", "gmail"),
            MatchUtils.newPair("гмейл", "gmail"),
            MatchUtils.newPair("джемел", "gmail"),
            MatchUtils.newPair("джемэл", "gmail"),
            MatchUtils.newPair("джемейл", "gmail"),
            MatchUtils.newPair("джемэйл", "gmail"),
            MatchUtils.newPair("яндекс", "yandex"),
            MatchUtils.newPair("аутлук", "outlook"),
            MatchUtils.newPair("айклауд", "icloud"),
            MatchUtils.newPair("яху", "yahoo"),
            MatchUtils.newPair("протон", "proton")
    );

    /**
     * Russian names of Latin letters, often several spellings per letter; normalize joins runs of
     * them before "собака", so "эй", "би", "си" become "abc".
     */
    public static final Map<String, String> transliterationMap = MapUtils.mapOf(
            MatchUtils.newPair("а", "a"),
            MatchUtils.newPair("эй", "a"),
            MatchUtils.newPair("би", "b"),
            MatchUtils.newPair("бэ", "b"),
            MatchUtils.newPair("си", "c"),
            MatchUtils.newPair("ди", "d"),
            MatchUtils.newPair("дэ", "d"),
            MatchUtils.newPair("и", "e"),
            MatchUtils.newPair("е", "e"),
            MatchUtils.newPair("эф", "f"),
            MatchUtils.newPair("джи", "g"),
            MatchUtils.newPair("жи", "g"),
            MatchUtils.newPair("эйч", "h"),
            MatchUtils.newPair("аш", "h"),
            MatchUtils.newPair("ай", "i"),
            MatchUtils.newPair("джей", "j"),
            MatchUtils.newPair("жей", "j"),
            MatchUtils.newPair("кей", "k"),
            MatchUtils.newPair("кэй", "k"),
            MatchUtils.newPair("ка", "k"),
            MatchUtils.newPair("эл", "l"),
            MatchUtils.newPair("эль", "l"),
            MatchUtils.newPair("эм", "m"),
            MatchUtils.newPair("эн", "n"),
            MatchUtils.newPair("о", "o"),
            MatchUtils.newPair("пи", "p"),
            MatchUtils.newPair("пэ", "p"),
            MatchUtils.newPair("кью", "q"),
            MatchUtils.newPair("ар", "r"),
            MatchUtils.newPair("эр", "r"),
            MatchUtils.newPair("эс", "s"),
            MatchUtils.newPair("ти", "t"),
            MatchUtils.newPair("тэ", "t"),
            MatchUtils.newPair("ю", "u"),
            MatchUtils.newPair("ви", "v"),
            MatchUtils.newPair("вэ", "v"),
            MatchUtils.newPair("икс", "x"),
            MatchUtils.newPair("экс", "x"),
            MatchUtils.newPair("уай", "y"),
            MatchUtils.newPair("игрек", "y"),
            MatchUtils.newPair("зед", "z"),
            MatchUtils.newPair("зет", "z"),
            MatchUtils.newPair("зэт", "z")
    );

    static {
        // Tokens that can never be an address word themselves, which isPlainTokenAt enforces.
        markerWords = SetUtils.union(
                separators.keySet(), SetUtils.setOf("нижнее", "подчеркивание"));
        // Common mailbox names; a Cyrillic word of four or more characters that phonetically
        // matches one is replaced by that name.
        roleAccounts = CollectionUtils.listOf(
                "support", "info", "admin", "hello", "mail",
                "sales", "office", "team", "help", "contact", "noreply"
        );
    }

    /**
     * Domain rules searched in list order at every "точка", so an earlier rule wins over a later
     * one matching the same tokens; applyRules iterates it without a null check, so it must be set
     * before normalize runs.
     */
    public ArrayList<DomainRule> rules;

    /**
     * Lower-cases with Locale.ROOT and returns that when the domain is Cyrillic or the word has no
     * Cyrillic letter. Otherwise it tries, in order, a provider alias, then a role account, then
     * PhraseKeyUtils.encode, so every Cyrillic word ends up as one of these three.
     */
    public static String normalizeToken(String text, boolean domainIsCyrillic) {
        String s2 = text.toLowerCase(Locale.ROOT);
        if (!domainIsCyrillic) {
            boolean cyr = false;
            for (int i = 0; i < s2.length(); i++) {
                char c = s2.charAt(i);
                // 'а' up to but not including U+0450 covers "а" through "я"; "ё" is U+0451 and
                // needs its own test. Upper case needs no test because the word was lower-cased
                // above.
                if ((c >= 'а' && c < '\u0450') || c == 'ё') {
                    cyr = true;
                    break;
                }
            }

            if (cyr) {
                String key = DictionaryParser.normalizeKey(s2);
                String alias = domainAliases.get(key);
                if (alias != null) {
                    return alias;
                }

                // Words shorter than four characters are never snapped to a role; otherwise the
                // first role in list order whose phonetic key gets a non-null score at threshold
                // 0.25 wins.
                String roleKey = PhraseKeyUtils.phoneticKey(s2);
                if (s2.length() >= 4) {
                    for (String role : roleAccounts) {
                        if (ComponentUtils.similarityScore(
                                roleKey, PhraseKeyUtils.phoneticKey(role), role.length(), 0.25
                        ) != null) {
                            return role;
                        }
                    }
                }

                return PhraseKeyUtils.encode(s2);
            }
        }

        return s2;
    }

    /**
     * True when the text from the end of token left to the start of token right is empty or holds
     * only spaces and the characters . , ! ? ; : … -; so "gmail, точка" passes and "gmail/точка"
     * does not. left must not come after right.
     */
    public static final boolean isBlankBetween(String input, ArrayList<Token> tokens, int left, int right) {
        String mid = input.substring(tokens.get(left).end, tokens.get(right).start);

        for (int i = 0; i < mid.length(); ++i) {
            char c = mid.charAt(i);
            if (!(c == ' ' || StringUtils.containsChar(".,!?;:…-", c))) {
                return false;
            }
        }

        return true;
    }

    /**
     * A negative index gives false, so callers can pass i - 2 without checking it; keeping the
     * index below the size is up to the caller.
     */
    public static final boolean isPlainTokenAt(ArrayList<Token> tokens, int index) {
        return index >= 0 && !markerWords.contains(tokens.get(index).key);
    }

    /**
     * The same gap test as isBlankBetween, used by normalize when chaining letter names.
     */
    public static final boolean isGapBetween(String input, ArrayList<Token> tokens, int left, int right) {
        String mid = input.substring(tokens.get(left).end, tokens.get(right).start);

        for (int i = 0; i < mid.length(); ++i) {
            char c = mid.charAt(i);
            if (!(c == ' ' || StringUtils.containsChar(".,!?;:…-", c))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final StepResult normalize(String input) {
        ArrayList<Token> tokens = CommonUtils.tokenizeWords(input);
        int i = 0;
        int offset = 0;
        StringBuilder stringBuilder = null;

        // Letters spelled out one by one right before "собака" are joined into a Latin local part.
        while (i < tokens.size()) {
            String key = tokens.get(i).key;
            Map<String, String> map = transliterationMap;
            if (!map.containsKey(key)) {
                ++i;
                continue;
            }

            // j is the first letter of the run, dotIndex becomes its last letter, and idx ends on
            // the token that stopped the run.
            int j = i;
            int idx = i + 1;
            int dotIndex = j;

            while (idx < tokens.size()) {
                // The run ends at the first token that is not a letter name or that is separated
                // by anything besides spaces and the allowed punctuation.
                if (!map.containsKey(tokens.get(idx).key) || !isGapBetween(input, tokens, dotIndex, idx)) {
                    break;
                }

                dotIndex = idx;
                ++idx;
            }

            // A lone letter name is never rewritten: the run needs at least two tokens and must be
            // followed by "собака" across a plain gap. "собака" itself stays in the text for
            // applyRules.
            if (dotIndex > j
                    && idx < tokens.size()
                    && tokens.get(idx).key.equals("собака")
                    && isGapBetween(input, tokens, dotIndex, idx)
            ) {
                StringBuilder sb = stringBuilder;
                if (stringBuilder == null) {
                    sb = new StringBuilder();
                }

                // Copies the untouched input since the last replacement, then the Latin letters;
                // "пишите эй би собака" becomes "пишите ab собака".
                sb.append(input, offset, tokens.get(j).start);

                for (int k = j; k <= dotIndex; ++k) {
                    sb.append(MapUtils.getValue(map, tokens.get(k).key));
                }

                offset = tokens.get(dotIndex).end;
                stringBuilder = sb;
            }

            // Resumes at the token that ended the run, rewritten or not, so no letter is joined
            // twice.
            i = idx;
        }

        String afterTranslit;
        // offset stays 0 only when nothing was rewritten, because every rewrite moves it to the
        // end of a token.
        if (offset == 0) {
            afterTranslit = input;
        } else {
            if (stringBuilder == null) {
                stringBuilder = new StringBuilder();
            }

            afterTranslit = stringBuilder.append(input, offset, input.length()).toString();
        }

        // The joined letters are kept only if applyRules then builds an address from them;
        // otherwise the original input comes back with zero changes.
        if (!afterTranslit.equals(input)) {
            StepResult transliterated = applyRules(afterTranslit);
            if (transliterated.changes > 0) {
                return transliterated;
            } else {
                return new StepResult(input, 0);
            }
        } else {
            return applyRules(input);
        }
    }

    public final StepResult applyRules(String input) {
        int ruleChanges = 0;
        ArrayList<Token> tokens = CommonUtils.tokenizeWords(input);
        // Fewer than three tokens cannot hold a local word, "точка" and a domain word.
        if (tokens.size() < 3) {
            return new StepResult(input, 0);
        }

        int offset = 0;
        // i is the candidate first domain token and starts at 1 so that i - 1 can be the "точка".
        int i = 1;
        StringBuilder stringBuilder = null;

        while (i < tokens.size()) {
            Pair domain = null;
            if (tokens.get(i - 1).key.equals("точка") && isBlankBetween(input, tokens, i - 1, i)) {

                ruleSearch:
                for (DomainRule rule : this.rules) {
                    // Each rule's patterns are sorted with ScoreComparator before they are tried;
                    // the first pattern that fits wins, and the search ends at the first rule that
                    // has one.
                    List<List<String>> sortedPatterns =
                            IterableUtils.sortedWith(rule.patterns, new ScoreComparator((byte) 0));

                    patternSearch:
                    for (List<String> pattern : sortedPatterns) {
                        // A pattern longer than the tokens left from i onward cannot match.
                        if (i + pattern.size() > tokens.size()) {
                            continue;
                        }

                        IntProgression indices = CollectionUtils.indices(pattern);
                        IntIterator iterator = indices.iterator();
                        while (iterator.hasNext()) {
                            int idx2 = iterator.nextInt();
                            int tokenIndex = i + idx2;
                            // Each pattern word must equal the token key at the same position;
                            // gaps are checked only between pattern words, since the gap after
                            // "точка" was checked above.
                            if (!tokens.get(tokenIndex).key.equals(pattern.get(idx2))
                                    || idx2 != 0 && !isBlankBetween(input, tokens, tokenIndex - 1, tokenIndex)) {
                                continue patternSearch;
                            }
                        }

                        // Pairs the matched rule with the number of tokens its pattern covered.
                        domain = MatchUtils.newPair(rule, pattern.size());
                        break ruleSearch;
                    }
                }
            }

            if (domain != null) {
                DomainRule foundRule = (DomainRule) domain.first;
                // matchStart is the word just before "точка". It must not be a marker word, must
                // start at or after offset so it is not inside an earlier replacement, and must
                // reach "точка" across a plain gap; otherwise this "точка" is skipped.
                int matchStart = i - 2;
                if (!isPlainTokenAt(tokens, matchStart)
                        || tokens.get(matchStart).start < offset
                        || !isBlankBetween(input, tokens, matchStart, i - 1)) {
                    ++i;
                    continue;
                }

                // prefixParts grows right to left and alternates word, separator, word, always
                // starting and ending with a word, so even positions hold words.
                int prefixStart = matchStart;
                java.util.ArrayDeque prefixParts = new java.util.ArrayDeque();
                Token firstToken = tokens.get(matchStart);
                prefixParts.addFirst(input.substring(firstToken.start, firstToken.end));
                boolean hasAt = false;

                // Walk left from the domain over separator words to collect the local part.
                while (true) {
                    Pair foundSeparator = null;
                    // The separator is the token just left of prefixStart. "нижнее подчеркивание"
                    // is a two-token separator for "_", and for it the pair holds the index of
                    // "нижнее", not of "подчеркивание".
                    int separatorIndex = prefixStart - 1;
                    if (separatorIndex >= 0) {
                        String token = tokens.get(separatorIndex).key;
                        String mapped = separators.get(token);
                        if (mapped != null) {
                            TextKindHolder holder = new TextKindHolder();
                            holder.id = mapped;
                            holder.kind = 1;
                            VarHandle.storeStoreFence();
                            foundSeparator = MatchUtils.newPair(holder, separatorIndex);
                        } else if (token.equals("подчеркивание") && separatorIndex > 0) {
                            int nnIndex = prefixStart - 2;
                            if (tokens.get(nnIndex).key.equals("нижнее") && isBlankBetween(input, tokens, nnIndex, separatorIndex)) {
                                TextKindHolder holder = new TextKindHolder();
                                holder.id = "_";
                                holder.kind = 2;
                                VarHandle.storeStoreFence();
                                foundSeparator = MatchUtils.newPair(holder, nnIndex);
                            }
                        }
                    }

                    if (foundSeparator == null) {
                        break;
                    }

                    // beforeSeparatorIndex is the first token of the separator phrase; the next
                    // word taken is the one just before it.
                    int beforeSeparatorIndex = ((Number) foundSeparator.second).intValue();
                    if (!isBlankBetween(input, tokens, separatorIndex, prefixStart)) {
                        break;
                    }

                    int previousIndex = beforeSeparatorIndex - 1;
                    if (previousIndex < 0) {
                        break;
                    }

                    // Index of the first token not yet consumed by an earlier replacement.
                    int count = 0;

                    for (Token element : tokens) {
                        if (element.start >= offset) {
                            break;
                        }

                        ++count;
                    }

                    // Stops rather than take a word that an earlier replacement already consumed.
                    if (previousIndex < count) {
                        break;
                    }

                    TextKindHolder matchedSeparator = (TextKindHolder) foundSeparator.first;
                    // A slash never joins local-part words, and a second "собака" is refused, so
                    // the local part holds at most one "@".
                    if (matchedSeparator.id.equals("/")) {
                        break;
                    }

                    if (matchedSeparator.id.equals("@") && hasAt) {
                        break;
                    }

                    if (!isPlainTokenAt(tokens, previousIndex)) {
                        break;
                    }

                    if (!isBlankBetween(input, tokens, previousIndex, beforeSeparatorIndex)) {
                        break;
                    }

                    if (matchedSeparator.kind == 2 && !isBlankBetween(input, tokens, beforeSeparatorIndex, beforeSeparatorIndex + 1)) {
                        break;
                    }

                    if (matchedSeparator.id.equals("@")) {
                        hasAt = true;
                    }

                    // For "ivan точка petrov собака gmail точка ком" the walk yields ivan, ".",
                    // petrov, "@", gmail.
                    prefixParts.addFirst(matchedSeparator.id);
                    prefixParts.addFirst(input.substring(tokens.get(previousIndex).start, tokens.get(previousIndex).end));
                    prefixStart = previousIndex;
                }

                // tld starts at the last token of the domain pattern and moves two tokens for each
                // slash-word pair; each pair needs plain gaps, and its word must not be a marker
                // word.
                int tld = i + ((Number) domain.second).intValue() - 1;
                ArrayList<String> extraParts = new ArrayList<>();

                while (tld + 2 < tokens.size()) {
                    String t = tokens.get(tld + 1).key;
                    if (!slashes.contains(t)
                            || !isBlankBetween(input, tokens, tld, tld + 1)
                            || !isPlainTokenAt(tokens, tld + 2)
                            || !isBlankBetween(input, tokens, tld + 1, tld + 2)
                    ) {
                        break;
                    }

                    extraParts.add("/");
                    extraParts.add(input.substring(tokens.get(tld + 2).start, tokens.get(tld + 2).end));
                    tld += 2;
                }

                boolean hasCyrillic = false;

                // Set when the rule's domain has a lower-case Cyrillic letter; normalizeToken then
                // only lower-cases the words.
                for (int j = 0; j < foundRule.domain.length(); ++j) {
                    char domainChar = foundRule.domain.charAt(j);
                    if (domainChar >= 'а' && domainChar < '\u0450') {
                        hasCyrillic = true;
                        break;
                    }
                }

                ArrayList<String> localParts = new ArrayList<>();
                int partIndex = 0;

                // Even positions of prefixParts are the words; the separators sit at odd
                // positions.
                for (Object element : prefixParts) {
                    if (partIndex % 2 == 0) {
                        localParts.add((String) element);
                    }

                    partIndex++;
                }

                boolean latinLocalPart;
                check:
                {
                    // latinLocalPart is true when no local word has a Cyrillic letter of either
                    // case, including ё and Ё; prefixParts always holds at least its first word,
                    // so the list is never empty here.
                    if (!localParts.isEmpty()) {
                        for (String part : localParts) {
                            for (int k = 0; k < part.length(); ++k) {
                                char pc = part.charAt(k);
                                if ((pc >= 'а' && pc < '\u0450') || (pc >= 'А' && pc < '\u0430') || pc == 'ё' || pc == 'Ё') {
                                    latinLocalPart = false;
                                    break check;
                                }
                            }
                        }
                    }

                    latinLocalPart = true;
                }

                // A known domain is rewritten only when the local part has "собака" or is wholly
                // Latin, so a Cyrillic phrase ending in a known domain word without "собака" stays
                // as speech; a domain not in knownDomains is always rewritten.
                if (!DomainRule.knownDomains.contains(foundRule.domain) || hasAt || latinLocalPart) {
                    StringBuilder builder = new StringBuilder();
                    int index = 0;

                    for (Object item : prefixParts) {
                        String part = (String) item;
                        if (index % 2 == 0) {
                            // Only words are normalized; separator characters are copied as they
                            // are.
                            part = normalizeToken(part, hasCyrillic);
                        }

                        builder.append(part);
                        index++;
                    }

                    builder.append('.');
                    builder.append(foundRule.domain);
                    int index1 = 0;

                    for (String part : extraParts) {
                        // extraParts alternates "/" and word, so odd positions are the path words.
                        if (index1 % 2 == 1) {
                            part = normalizeToken(part, hasCyrillic);
                        }

                        builder.append(part);
                        index1++;
                    }

                    if (stringBuilder == null) {
                        stringBuilder = new StringBuilder();
                    }

                    // Copies input from offset up to the first local word, so text before the
                    // address stays intact; offset then jumps to the end of the last domain or
                    // path token.
                    stringBuilder.append(input, offset, tokens.get(prefixStart).start);
                    stringBuilder.append(builder);
                    offset = tokens.get(tld).end;
                    ++ruleChanges;
                    // Jumping to tld + 2 lets tld + 1 act as the next "точка" candidate.
                    i = tld + 2;
                    continue;
                }
            }

            ++i;
        }

        // With no rewrite the original input comes back with zero changes; otherwise the tail
        // after offset is appended.
        return ruleChanges == 0
                ? new StepResult(input, 0)
                : new StepResult(
                        stringBuilder != null
                                ? stringBuilder.append(input, offset, input.length()).toString()
                                : input,
                        ruleChanges
                );
    }
}
