package unnamed;

/**
 * Why the AI cleanup can't run (CleanupSettings.getModelStatus); null when nothing stands in the
 * way. Only SWITCHED_OFF leaves the switch usable.
 */
public enum ModelStatus {
    NO_MODEL,
    UNSUPPORTED,
    SWITCHED_OFF
}
