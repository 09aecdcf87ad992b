package unnamed;

import java.util.Map;

/**
 * The text pipeline's result for one take: the raw text, the cleaned text, the final text, the
 * cleanup state and the recognizer's extras.
 */
public final class TextResult {
    public final String rawText;
    public final String cleanedText;
    public final String text;
    public final CleanupMode cleanupMode;
    public final Map extras;
    /** The model that heard the take (the history row's "model"); null when unknown. */
    public String model;

    public TextResult(String rawText, String cleanedText, String text, CleanupMode cleanupMode, Map extras) {
        this.rawText = rawText;
        this.cleanedText = cleanedText;
        this.text = text;
        this.cleanupMode = cleanupMode;
        this.extras = extras;
    }

    /** The same result with another final text. */
    public static TextResult withText(TextResult result, String text) {
        TextResult copy = new TextResult(result.rawText, result.cleanedText, text, result.cleanupMode, result.extras);
        copy.model = result.model;
        return copy;
    }
}
