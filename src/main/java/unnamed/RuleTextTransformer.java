package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The replacement step: spoken forms of the word-list rules become the rules' texts ("гугл" →
 * "Google"). At each word the longest form that matches (up to three words joined by blanks or a
 * hyphen) wins, and among rules with that form the first of the index order; a stop entry matches
 * but keeps the words as spoken. The rules come from the words state that {@code opt} supplies.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class RuleTextTransformer implements TextNormalizer {
    public ValueSupplier opt;

    /** The index key of a form: its token keys joined. */
    public static String indexKey(List keys) {
        return ListUtils.joinToString(keys, ", ", null, 62);
    }

    /** True when only blanks or a single hyphen lie between tokens first and last. */
    static boolean joined(String text, List tokens, int first, int last) {
        for (int i = first + 1; i <= last; i++) {
            String gap = text.substring(((Token) tokens.get(i - 1)).end, ((Token) tokens.get(i)).start);
            if (gap.equals("-")) {
                continue;
            }
            if (gap.isEmpty()) {
                return false;
            }
            for (int k = 0; k < gap.length(); k++) {
                char c = gap.charAt(k);
                if (c != ' ' && c != '\t' && c != '\u00a0') {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public StepResult normalize(String text) {
        Map index = (Map) ((AppState) opt.getValue()).lazyFirst.getValue();
        if (index.isEmpty()) {
            return new StepResult(text, 0);
        }
        ArrayList tokens = CommonUtils.tokenizeWords(text);
        StringBuilder sb = new StringBuilder();
        int copied = 0;
        int changes = 0;
        int i = 0;
        while (i < tokens.size()) {
            int matched = 0;
            LayoutItem rule = null;
            for (int n = Math.min(3, tokens.size() - i); n >= 1 && rule == null; n--) {
                if (!joined(text, tokens, i, i + n - 1)) {
                    continue;
                }
                ArrayList keys = new ArrayList();
                for (int k = i; k < i + n; k++) {
                    keys.add(((Token) tokens.get(k)).key);
                }
                List rules = (List) index.get(indexKey(keys));
                if (rules != null && !rules.isEmpty()) {
                    rule = (LayoutItem) rules.get(0);
                    matched = n;
                }
            }
            if (rule == null) {
                i++;
                continue;
            }
            int start = ((Token) tokens.get(i)).start;
            int end = ((Token) tokens.get(i + matched - 1)).end;
            if (rule.info.kind != RecognitionState.STOP && !text.substring(start, end).equals(rule.info.text)) {
                sb.append(text, copied, start).append(rule.info.text);
                copied = end;
                changes++;
            }
            i += matched;
        }
        if (changes == 0) {
            return new StepResult(text, 0);
        }
        return new StepResult(sb.append(text, copied, text.length()).toString(), changes);
    }
}
