package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The values an AppState derives from the word list on first use, one per kind: 0 the replacement
 * index (joined form tokens to the rules with that form, user rules first, then stop entries),
 * 1 my words prepared for fuzzy matching, 2 the token keys of the stop entries' forms, 3 the
 * words of the rules' and my words' texts as written. Rules switched off are left out of all.
 * AppState also asks for a kind 4, which nothing reads; the code does not show what it holds.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class AppStateLazyInit implements ValueSupplier {
    public final byte kind;
    public AppState state;

    public AppStateLazyInit(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object getValue() {
        switch (kind) {
            case 0:
                return ruleIndex();
            case 1:
                return phrases();
            case 2:
                return stopWords();
            case 3:
                return caseWords();
            default:
                throw new IllegalStateException("no words value of kind " + kind);
        }
    }

    /** The starter entries and user rules that take part: not switched off, not my words. */
    private List rules() {
        ArrayList rules = new ArrayList();
        for (List source : new List[]{state.items, state.keys}) {
            for (Object entry : source) {
                ModelItem rule = (ModelItem) entry;
                if (rule.kind != RecognitionState.MY_WORD && rule.kind != RecognitionState.OFF
                        && !state.flags.contains(rule.key)) {
                    rules.add(rule);
                }
            }
        }
        return rules;
    }

    private static ArrayList tokenKeys(String text) {
        ArrayList keys = new ArrayList();
        for (Object token : CommonUtils.tokenizeWords(text)) {
            keys.add(((Token) token).key);
        }
        return keys;
    }

    private Map ruleIndex() {
        HashMap index = new LinkedHashMap();
        for (Object entry : rules()) {
            ModelItem rule = (ModelItem) entry;
            for (Object form : rule.variants) {
                ArrayList keys = tokenKeys((String) form);
                if (keys.isEmpty()) {
                    continue;
                }
                LazyValue target = MathUtils.lazy(() -> tokenKeys(rule.text));
                String key = RuleTextTransformer.indexKey(keys);
                List items = (List) index.get(key);
                if (items == null) {
                    items = new ArrayList();
                    index.put(key, items);
                }
                items.add(new LayoutItem(rule, keys, target));
            }
        }
        SortComparator order = new SortComparator((byte) 1);
        order.reference = new ScoreComparator((byte) 1);
        for (Object items : index.values()) {
            ((List) items).sort(order);
        }
        return index;
    }

    private List phrases() {
        ArrayList phrases = new ArrayList();
        for (Object entry : state.values) {
            String word = (String) entry;
            Phrase phrase = new Phrase();
            phrase.text = word;
            phrase.tokens = tokenKeys(word);
            phrase.phonetic = PhoneticEncoder.encode(word);
            for (int i = 0; i < word.length(); i++) {
                if (Character.isLetter(word.charAt(i))) {
                    phrase.letterCount++;
                }
            }
            if (!phrase.tokens.isEmpty()) {
                phrases.add(phrase);
            }
        }
        return phrases;
    }

    private Set stopWords() {
        LinkedHashSet words = new LinkedHashSet();
        for (Object entry : rules()) {
            ModelItem rule = (ModelItem) entry;
            if (rule.kind == RecognitionState.STOP) {
                for (Object form : rule.variants) {
                    words.addAll(tokenKeys((String) form));
                }
            }
        }
        return words;
    }

    private Set caseWords() {
        ArrayList texts = new ArrayList();
        for (Object entry : rules()) {
            ModelItem rule = (ModelItem) entry;
            if (rule.kind != RecognitionState.STOP) {
                texts.add(rule.text);
            }
        }
        texts.addAll(state.values);
        LinkedHashSet words = new LinkedHashSet();
        for (Object text : texts) {
            for (Object token : CommonUtils.tokenizeWords((String) text)) {
                Token word = (Token) token;
                words.add(((String) text).substring(word.start, word.end));
            }
        }
        return words;
    }
}
