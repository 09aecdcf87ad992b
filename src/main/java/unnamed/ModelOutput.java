package unnamed;

import java.util.Map;

/**
 * What ModelGraph.process gives back: the final text, the cleaned text it started from (if any),
 * the language, a log label and details, and the changes per step.
 */
public final class ModelOutput {
    public final String label;
    public final Locale2 language;
    public final String details;
    public final Map metrics;
    public final String cleanedText;
    public final String text;

    public ModelOutput(String label, Locale2 language, String details, Map metrics, String cleanedText, String text) {
        this.label = label;
        this.language = language;
        this.details = details;
        this.metrics = metrics;
        this.cleanedText = cleanedText;
        this.text = text;
    }
}
