package unnamed;

import java.util.List;

/**
 * One entry of the word list: its id, the spoken forms it matches (lowercased), the text they
 * become, its kind, and for a stop entry the section ("#" line) it was listed under.
 */
@SuppressWarnings("rawtypes")
public final class ModelItem {
    public final String key;
    public final List<String> variants;
    public final String text;
    public final RecognitionState kind;
    public final String section;

    public ModelItem(String key, List variants, String text, RecognitionState kind, String section) {
        this.key = key;
        this.variants = variants;
        this.text = text;
        this.kind = kind;
        this.section = section;
    }
}
