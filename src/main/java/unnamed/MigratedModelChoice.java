package unnamed;

/**
 * The model choice that the schema 4 migration writes back: the kept model id, whether the dropped
 * tone model was replaced, and the dictation language that keeps the same resolved model (English
 * for the English-only Parakeet v2, mixed otherwise; see ModelCatalog.resolveModel).
 */
public final class MigratedModelChoice {
    public final String modelId;
    public final boolean toneReplaced;
    public final DictationLanguage dictationLanguage;

    public MigratedModelChoice(String modelId, boolean toneReplaced) {
        this.modelId = modelId;
        this.toneReplaced = toneReplaced;
        this.dictationLanguage = ModelCatalog.PARAKEET_V2_INT8.id.equals(modelId) ? DictationLanguage.EN : DictationLanguage.MIXED;
    }
}
