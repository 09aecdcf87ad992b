package unnamed;

/** Stand-in for AndroidX's TextDirectionHeuristicsCompat default, as DirectionalityChecker names it. */
public final class TextDirections {
    public static final DirectionalityChecker defaultChecker = DirectionHeuristics.DEFAULT;
}
