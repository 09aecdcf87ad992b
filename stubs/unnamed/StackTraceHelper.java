package unnamed;

/** Stand-in for kotlinx-coroutines' stack-trace recovery switch that the tree's channel copy reads. */
public final class StackTraceHelper {
    public static int mode;
}
