/*
 * A NodeBase node that carries a single duration value.
 */
package unnamed;

public final class ElapsedTime extends NodeBase {
    public long duration;
}
