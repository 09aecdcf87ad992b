package unnamed;

/** An object to synchronize on. */
public final class LockToken {
}
