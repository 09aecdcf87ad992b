package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The text pipeline that BackgroundTask kind 0 builds. process takes a transcript through it: the
 * cleaned text (when there is one) aligned with the raw text, fillers and repeats removed, then the
 * steps ReportBuilder lists for the language and settings, in its order (numbers, replacements, my
 * words, addresses, commands).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ModelGraph {
    /** The current words state of the user dictionary (RecordHolder kind 0). */
    public RecordHolder appState;
    /** The settings store (RecordHolder kind 1), which the StatSuppliers read. */
    public RecordHolder flagHolder;
    public WordCorrectionAligner aligner;
    public FillerWordRemover remover;
    public TextNormalizer ruNumbers;
    public TextNormalizer defaultNumbers;
    public RuleTextTransformer ruReplacements;
    public TextNormalizer myWords;
    public EmailNormalizer addresses;
    public RussianTextNormalizer commands;
    /** The replacement step of non-Russian text with the words state it was built from. */
    public ImmutablePair replacementsCache;

    public ModelOutput process(String raw, String cleaned, boolean isCloud, ExportScope scope, Map extras) {
        Settings2 settings = ((PrefsStore) flagHolder.value).currentSettings();
        Locale2 language = Locale2.of(settings.dictationLanguage, raw);
        LinkedHashMap metrics = new LinkedHashMap();
        String text = raw;
        String label = "text";
        if (cleaned != null) {
            // The cleaned text is kept only where its changes can be explained by the raw words.
            AlignResult aligned = aligner.compare(raw, cleaned, EnglishNumberParser.INSTANCE);
            text = aligned.text;
            metrics.put("aligned", aligned.changes);
            metrics.put("kept", aligned.kept);
            label = "cleaned";
        }
        ProcessedText removed = remover.processText(text, language);
        text = removed.text;
        metrics.put("fillers", removed.fillerCount);
        metrics.put("repeats", removed.repeatCount);
        ReportBuilder steps = new ReportBuilder((byte) 2);
        steps.first = this;
        steps.second = scope;
        steps.third = settings;
        steps.fourth = language;
        for (NamedPayload step : (List<NamedPayload>) steps.getValue()) {
            StepResult result = step.payload.normalize(text);
            text = result.text;
            metrics.put(step.name, result.changes);
        }
        return new ModelOutput(label, language, "cloud=" + isCloud, metrics, cleaned, text);
    }
}
