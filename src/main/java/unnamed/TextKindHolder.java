package unnamed;

/**
 * Plain mutable holder; id may be null and kind has no range check.
 */
public final class TextKindHolder {
    public String id;
    public byte kind;
}
