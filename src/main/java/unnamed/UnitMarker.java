package unnamed;

/**
 * Kotlin's Unit under another name: both fields are kotlin.Unit.INSTANCE.
 */
public final class UnitMarker {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
    public static final kotlin.Unit Unit = INSTANCE;
}
