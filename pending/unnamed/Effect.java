package unnamed;

/**
 * A single-method contract; the result comes back as a plain Object.
 */
public interface Effect {
    Object perform(cn collector, gd continuation);
}
