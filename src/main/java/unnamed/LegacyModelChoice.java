package unnamed;

/** The speech model choice as an older settings schema stored it: a model id and the tone flag. */
public final class LegacyModelChoice {
    public String modelId;
    public boolean toneEnabled;
}
