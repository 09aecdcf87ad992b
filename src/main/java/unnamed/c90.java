package unnamed;

/** The shadow step of an arc (PathBuilder's pending ops): the arc it shadows. */
public final class c90 {
    public final e90 arc;

    public c90(e90 arc) {
        this.arc = arc;
    }
}
