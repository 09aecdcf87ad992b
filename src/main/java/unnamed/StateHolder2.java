/*
 * Holds one public, mutable CacheRegistry reference, null until assigned.
 */
package unnamed;

public final class StateHolder2 {
    public CacheRegistry state;
}
