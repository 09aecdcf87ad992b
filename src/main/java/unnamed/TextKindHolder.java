package unnamed;

/**
 * Plain mutable holder; label may be null and kind has no range check.
 */
public final class TextKindHolder {
    public String label;
    public byte kind;
}
