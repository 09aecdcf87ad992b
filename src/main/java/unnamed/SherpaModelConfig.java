package unnamed;

/** Which speech model an engine runs: the catalog id and the display name used in logs. */
public final class SherpaModelConfig {
    public final String id;
    public final String name;

    public SherpaModelConfig(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
