package unnamed;

/** A pool of PendingOps to reuse; acquire gives null when the pool is empty. */
public interface OpPool {
    Object acquire();

    boolean release(Object op);
}
