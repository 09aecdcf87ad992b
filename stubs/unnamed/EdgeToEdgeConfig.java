package unnamed;

/** Stand-in for the edge-to-edge settings holder ActivityInsetsCallbacks reads first: only its mode. */
public final class EdgeToEdgeConfig {
    public static int mode;

    private EdgeToEdgeConfig() {
    }
}
