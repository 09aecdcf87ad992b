package unnamed;

/**
 * The one speech engine the engine service keeps loaded between jobs (at most one model at a time);
 * changes are made under the SessionLock class and count a new generation.
 */
public final class EngineHolder {
    private static SherpaEngine engine;

    /** The held engine, or null when none is loaded. */
    public static SherpaEngine current() {
        synchronized (SessionLock.class) {
            return engine;
        }
    }

    /** Holds next (null: none) in place of the held engine and returns the engine it replaced. */
    public static SherpaEngine replace(SherpaEngine next) {
        synchronized (SessionLock.class) {
            SherpaEngine previous = engine;
            engine = next;
            SessionLock.generation++;
            return previous;
        }
    }

    /** Stops holding old if it is still the held engine of generation gen. */
    public static void forget(SherpaEngine old, int gen) {
        synchronized (SessionLock.class) {
            if (engine == old && SessionLock.generation == gen) {
                engine = null;
                SessionLock.generation++;
            }
        }
    }
}
