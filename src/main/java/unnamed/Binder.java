package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The my-words step: a run of spoken words that sounds like one of the user's my words (their
 * sound keys close enough under the my-words threshold that {@code src} supplies) is written as
 * that word, e.g. "телеграм" as "Telegram". Longer words are tried first; the words state comes
 * from {@code flag}.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class Binder implements TextNormalizer {
    public ValueSupplier flag;
    public ValueSupplier src;

    @Override
    public StepResult normalize(String text) {
        List phrases = (List) ((AppState) flag.getValue()).lazySecond.getValue();
        if (phrases.isEmpty()) {
            return new StepResult(text, 0);
        }
        ArrayList sorted = new ArrayList(phrases);
        sorted.sort((a, b) -> Integer.compare(((Phrase) b).tokens.size(), ((Phrase) a).tokens.size()));
        double threshold = ((Number) src.getValue()).doubleValue();
        ArrayList tokens = CommonUtils.tokenizeWords(text);
        StringBuilder sb = new StringBuilder();
        int copied = 0;
        int changes = 0;
        int i = 0;
        while (i < tokens.size()) {
            Phrase found = null;
            int end = 0;
            for (Object entry : sorted) {
                Phrase phrase = (Phrase) entry;
                int last = i + phrase.tokens.size() - 1;
                if (last >= tokens.size() || !RuleTextTransformer.joined(text, tokens, i, last)) {
                    continue;
                }
                end = ((Token) tokens.get(last)).end;
                String spoken = text.substring(((Token) tokens.get(i)).start, end);
                if (ComponentUtils.similarityScore(PhoneticEncoder.encode(spoken), phrase.phonetic,
                        phrase.letterCount, threshold) != null) {
                    found = phrase;
                    break;
                }
            }
            if (found == null) {
                i++;
                continue;
            }
            int start = ((Token) tokens.get(i)).start;
            if (!text.substring(start, end).equals(found.text)) {
                sb.append(text, copied, start).append(found.text);
                copied = end;
                changes++;
            }
            i += found.tokens.size();
        }
        if (changes == 0) {
            return new StepResult(text, 0);
        }
        return new StepResult(sb.append(text, copied, text.length()).toString(), changes);
    }
}
