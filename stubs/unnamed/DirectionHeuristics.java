package unnamed;

/**
 * Stand-in for AndroidX's TextDirectionHeuristicsCompat: LTR and RTL decide without a scan, DEFAULT scans for the
 * first strong character and falls back to LTR.
 */
public final class DirectionHeuristics {
    /** Selects DirectionalityChecker's first-strong scan, the only scan it runs. */
    public static final Object FIRST_STRONG = new Object();
    public static final DirectionalityChecker LTR = new DirectionalityChecker(null, false);
    public static final DirectionalityChecker RTL = new DirectionalityChecker(null, true);
    public static final DirectionalityChecker DEFAULT = new DirectionalityChecker();

    static {
        DEFAULT.textDirectionHeuristic = FIRST_STRONG;
    }
}
