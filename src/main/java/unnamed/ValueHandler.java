package unnamed;

/** Visits one value of a store's active entries (DiagnosticsStore.visitValues); the values need no work here. */
public final class ValueHandler {
    private ValueHandler() {
    }

    public static void handle(Object value) {
    }
}
