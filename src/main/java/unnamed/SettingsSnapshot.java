package unnamed;

/**
 * The device check (CompatUtils.getStorageStatus): memory (primary), free storage (secondary)
 * and transcription speed (tertiary, null until measured), the worst measured latency in ms,
 * whether to warn about speed, and whether the text cleanup is on (the slow-speed text then
 * names it: useAlternateText).
 */
public final class SettingsSnapshot {
    public StorageLevel primaryLevel;
    public StorageLevel secondaryLevel;
    public StorageLevel tertiaryLevel;
    public Long latency;
    public boolean showWarning;
    public boolean useAlternateText;
}
