package unnamed;

/**
 * Kotlin's Unit under its short name: a is kotlin.Unit.INSTANCE.
 */
public final class xf0 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
