package unnamed;

/** Stand-in for AndroidX core's Consumer: only the member the tree's copies call. */
public interface ValueConsumer {
    void accept(Object value);
}
