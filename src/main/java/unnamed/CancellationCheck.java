package unnamed;

/** Asked before each block that CommonUtils.sha256Hex reads; throws to abandon the hashing. */
public interface CancellationCheck {
    void ensureActive();
}
