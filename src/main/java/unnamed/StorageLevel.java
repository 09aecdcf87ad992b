package unnamed;

/** How well a device check came out: good, a warning, or bad. */
public enum StorageLevel {
    GOOD,
    WARN,
    BAD
}
